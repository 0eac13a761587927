/*
 * Adds to the client class a public static field of the bot type, and a public method setBot that
 * stores its one argument into that field. Both are added through the loader, so they are recorded
 * as injected.
 */
package org.cytador;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Gives the client class the static field that holds its bot, and {@code setBot}.
 */
public class BotFieldInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        ClassNode client = clientClass(loader);
        loader.addField(client, new FieldNode(ACC_PUBLIC | ACC_STATIC, BOT_FIELD, BOT_DESC, null, null));
        MethodNode setBot = new MethodNode(ACC_PUBLIC, "setBot", "(" + BOT_DESC + ")V", null, null);
        // Local 0 is this, so the bot argument is local 1. Because the field is static, every
        // instance, and code with no instance, reads the same bot.
        setBot.instructions.add(new VarInsnNode(ALOAD, 1));
        setBot.instructions.add(new FieldInsnNode(PUTSTATIC, client.name, BOT_FIELD, BOT_DESC));
        setBot.instructions.add(new InsnNode(RETURN));
        loader.addMethod(client, setBot);
    }
}
