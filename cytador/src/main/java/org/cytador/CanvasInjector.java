/*
 * Changes the hooked canvas class's superclass to WrappedCanvas. It then rewrites every
 * INVOKESPECIAL call aimed at the old superclass so that it targets the new one.
 */
package org.cytador;

import org.cytador.rs07.canvas.WrappedCanvas;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Re-parents the game's canvas class onto {@link WrappedCanvas}, so that the bot sees each frame.
 */
public class CanvasInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        ClassNode canvas = loader.getClassNode(loader.getHooks().getCanvasClass());
        // The old name is kept because calls that still named it would no longer reach a
        // superclass of this class.
        String oldSuper = canvas.superName;
        canvas.superName = Type.getInternalName(WrappedCanvas.class);
        for (MethodNode method : canvas.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                // INVOKESPECIAL covers super(...) constructor calls and super.method calls. For
                // example, super() on the old parent becomes super() on WrappedCanvas, which must
                // therefore have matching constructors and methods.
                if (insn.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) insn).owner.equals(oldSuper)) {
                    ((MethodInsnNode) insn).owner = canvas.superName;
                }
            }
        }
    }
}
