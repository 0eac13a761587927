package org.cytador;

import java.lang.reflect.Method;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Gives every hooked class {@code getBot()}, which answers the bot of the client.
 */
public class GetBotInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        for (String accessor : loader.getHooks().getClasses().keySet()) {
            ClassNode node = hooked(loader, accessor);
            for (Method method : accessor(accessor).getMethods()) {
                if (method.getName().equals("getBot")) {
                    MethodNode getBot = newMethod(method);
                    loadBot(loader, getBot.instructions);
                    getBot.instructions.add(new InsnNode(ARETURN));
                    loader.addMethod(node, getBot);
                }
            }
        }
    }
}
