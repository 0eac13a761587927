/*
 * For every hooked accessor interface, finds the class that implements it. For each public
 * interface method not already present there, it adds a body that returns the zero value of the
 * method's return type. Static and default methods are skipped because the interface already
 * supplies their code.
 */
package org.cytador;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Gives default bodies (zero, false, null, nothing) to the accessor methods that no hook backs.
 */
public class DefaultBodyInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        for (String accessor : loader.getHooks().getClasses().keySet()) {
            ClassNode node = hooked(loader, accessor);
            for (Method method : accessor(accessor).getMethods()) {
                String desc = Type.getMethodDescriptor(method);
                // A method already added by an earlier pass is kept, so the defaults fill in only
                // what remains.
                if (Modifier.isStatic(method.getModifiers()) || method.isDefault() || implemented(loader, node, method.getName(), desc)) {
                    continue;
                }
                MethodNode body = newMethod(method);
                Type returnType = Type.getReturnType(desc);
                // Boolean, char, byte, short and int all fall to the default case and push
                // ICONST_0. So a boolean method returns false, while a String or array method
                // returns null.
                switch (returnType.getSort()) {
                    case Type.VOID: break;
                    case Type.LONG: body.instructions.add(new InsnNode(LCONST_0)); break;
                    case Type.FLOAT: body.instructions.add(new InsnNode(FCONST_0)); break;
                    case Type.DOUBLE: body.instructions.add(new InsnNode(DCONST_0)); break;
                    case Type.ARRAY: case Type.OBJECT: body.instructions.add(new InsnNode(ACONST_NULL)); break;
                    default: body.instructions.add(new InsnNode(ICONST_0)); break;
                }
                // getOpcode maps IRETURN to the return instruction for the type, for example
                // LRETURN for long, ARETURN for objects and RETURN for void.
                body.instructions.add(new InsnNode(returnType.getOpcode(IRETURN)));
                loader.addMethod(node, body);
            }
        }
    }
}
