package org.cytador;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.Message;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Calls the bot back on chat messages: the game's message method hands its last text argument (the text; the
 * sender's name comes before it) on as a {@link Message}.
 */
public class MessageCallbackInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        MethodNode method = callbackTarget(loader, "message");
        int local = (method.access & ACC_STATIC) != 0 ? 0 : 1, text = local;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            if (argument.getDescriptor().equals("Ljava/lang/String;")) {
                text = local;
            }
            local += argument.getSize();
        }
        String message = Type.getInternalName(Message.class);
        String type = Type.getDescriptor(Message.MessageType.class);
        InsnList call = new InsnList();
        call.add(new TypeInsnNode(NEW, message));
        call.add(new InsnNode(DUP));
        call.add(new FieldInsnNode(GETSTATIC, Type.getInternalName(Message.MessageType.class), Message.MessageType.GAME.name(), type));
        call.add(new VarInsnNode(ALOAD, text));
        call.add(new MethodInsnNode(INVOKESPECIAL, message, "<init>", "(" + type + "Ljava/lang/String;)V"));
        call.add(new MethodInsnNode(INVOKEVIRTUAL, Type.getInternalName(Bot.class), "onMessage", "(L" + message + ";)V"));
        insertWhenBot(loader, method, call);
    }
}
