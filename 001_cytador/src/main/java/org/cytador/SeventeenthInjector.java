package org.cytador;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.Message;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Calls the bot back on chat messages: the game's message method hands its first text argument on as a
 * {@link Message}.
 */
public class SeventeenthInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        String[] target = loader.getHooks().getCallback("message");
        ClassNode owner = loader.getClassNode(target[0]);
        MethodNode method = owner.methods.stream().filter(m -> m.name.equals(target[1])).findFirst()
                .orElseThrow(() -> new IllegalStateException(target[0] + '.' + target[1]));
        int local = (method.access & ACC_STATIC) != 0 ? 0 : 1;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            if (argument.getDescriptor().equals("Ljava/lang/String;")) {
                break;
            }
            local += argument.getSize();
        }
        String message = Type.getInternalName(Message.class);
        String type = Type.getDescriptor(Message.MessageType.class);
        InsnList call = new InsnList();
        LabelNode skip = new LabelNode();
        loadBot(loader, call);
        call.add(new JumpInsnNode(IFNULL, skip));
        loadBot(loader, call);
        call.add(new TypeInsnNode(NEW, message));
        call.add(new InsnNode(DUP));
        call.add(new FieldInsnNode(GETSTATIC, Type.getInternalName(Message.MessageType.class), Message.MessageType.GAME.name(), type));
        call.add(new VarInsnNode(ALOAD, local));
        call.add(new MethodInsnNode(INVOKESPECIAL, message, "<init>", "(" + type + "Ljava/lang/String;)V"));
        call.add(new MethodInsnNode(INVOKEVIRTUAL, Type.getInternalName(Bot.class), "onMessage", "(L" + message + ";)V"));
        call.add(skip);
        method.instructions.insert(call);
    }
}
