package org.cytador;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Finds the client's revision: the int constant that the client passes right after its frame size (765, 503).
 */
public class RevisionFinder extends ClassVisitor {

    private int revision = -1;

    public RevisionFinder() {
        super(Opcodes.ASM9);
    }

    public int getRevision() {
        return revision;
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        return new MethodVisitor(Opcodes.ASM9) {

            private final int[] last = new int[2];

            @Override
            public void visitInsn(int opcode) {
                if (opcode >= Opcodes.ICONST_M1 && opcode <= Opcodes.ICONST_5) {
                    push(opcode - Opcodes.ICONST_0);
                }
            }

            @Override
            public void visitIntInsn(int opcode, int operand) {
                push(operand);
            }

            @Override
            public void visitLdcInsn(Object value) {
                push(value instanceof Integer ? (Integer) value : 0);
            }

            private void push(int value) {
                if (last[0] == 765 && last[1] == 503) {
                    revision = value;
                }
                last[0] = last[1];
                last[1] = value;
            }
        };
    }
}
