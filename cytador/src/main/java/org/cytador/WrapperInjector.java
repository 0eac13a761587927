package org.cytador;

import org.cytador.core.accessor.Adapter;
import org.cytador.core.api.Wrapper;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Gives every hooked class a slot for the wrapper made for it: {@code getWrapper()} and {@code setWrapper}.
 */
public class WrapperInjector extends Injector {

    private static final String FIELD = "wrapper";

    @Override
    public void inject(ClientLoader loader) {
        String desc = Type.getDescriptor(Wrapper.class);
        for (String accessor : loader.getHooks().getClasses().keySet()) {
            if (!Adapter.class.isAssignableFrom(accessor(accessor))) {
                continue;
            }
            ClassNode node = hooked(loader, accessor);
            loader.addField(node, new FieldNode(ACC_PRIVATE, FIELD, desc, null, null));
            MethodNode getter = newMethod(method(accessor(accessor), "getWrapper"));
            getter.instructions.add(new VarInsnNode(ALOAD, 0));
            getter.instructions.add(new FieldInsnNode(GETFIELD, node.name, FIELD, desc));
            getter.instructions.add(new TypeInsnNode(CHECKCAST, Type.getReturnType(getter.desc).getInternalName()));
            getter.instructions.add(new InsnNode(ARETURN));
            loader.addMethod(node, getter);
            MethodNode setter = new MethodNode(ACC_PUBLIC, "setWrapper", "(" + desc + ")V", null, null);
            setter.instructions.add(new VarInsnNode(ALOAD, 0));
            setter.instructions.add(new VarInsnNode(ALOAD, 1));
            setter.instructions.add(new FieldInsnNode(PUTFIELD, node.name, FIELD, desc));
            setter.instructions.add(new InsnNode(RETURN));
            loader.addMethod(node, setter);
        }
    }
}
