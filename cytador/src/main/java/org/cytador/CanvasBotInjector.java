/*
 * Builds a method with the signature of WrappedCanvas.getBot, whose body loads the bot through the
 * shared loadBot helper and returns it. The method is then added to the hooked canvas class.
 */
package org.cytador;

import org.cytador.rs07.canvas.WrappedCanvas;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Gives the canvas {@code getBot()}; it reads the client's bot, so it works inside the super constructor.
 */
public class CanvasBotInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        MethodNode getBot = newMethod(method(WrappedCanvas.class, "getBot"));
        loadBot(loader, getBot.instructions);
        getBot.instructions.add(new InsnNode(ARETURN));
        loader.addMethod(loader.getClassNode(loader.getHooks().getCanvasClass()), getBot);
    }
}
