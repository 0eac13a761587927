package org.cytador;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.cytador.core.inject.hook.HookCollection;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClient;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * One injection pass over the game client's classes. Passes are shared by every bot and keep no state.
 */
public abstract class Injector implements Opcodes {

    /** The static field of the client class that holds the bot of this client. */
    protected static final String BOT_FIELD = "bot";

    protected static final String BOT_DESC = Type.getDescriptor(Bot.class);

    public abstract void inject(ClientLoader loader);

    protected static Class<?> accessor(String simpleName) {
        try {
            return Class.forName(XClient.class.getPackageName() + '.' + simpleName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(simpleName, e);
        }
    }

    /** The game class hooked as the given accessor, or null. */
    protected static ClassNode hooked(ClientLoader loader, String accessor) {
        String name = loader.getHooks().getClasses().get(accessor);
        return name == null ? null : loader.getClassNode(name);
    }

    protected static ClassNode clientClass(ClientLoader loader) {
        return hooked(loader, XClient.class.getSimpleName());
    }

    protected static Method method(Class<?> type, String name) {
        return Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalStateException(type.getName() + '.' + name));
    }

    protected static MethodNode newMethod(Method method) {
        return new MethodNode(ACC_PUBLIC, method.getName(), Type.getMethodDescriptor(method), null, null);
    }

    /** Pushes the bot of the client: every hooked class, the canvas too, reads it from the client class. */
    protected static void loadBot(ClientLoader loader, InsnList instructions) {
        instructions.add(new FieldInsnNode(GETSTATIC, clientClass(loader).name, BOT_FIELD, BOT_DESC));
    }

    /** Adds a method to every class hooked as one of the accessors, returning the field that backs each getter. */
    protected static void injectGetters(ClientLoader loader, Class<?>... accessors) {
        for (HookCollection.FieldHook hook : loader.getHooks().getGetters()) {
            if (Arrays.stream(accessors).anyMatch(a -> a.getSimpleName().equals(hook.accessor))) {
                injectFieldMethod(loader, hook, false);
            }
        }
    }

    protected static void injectFieldMethod(ClientLoader loader, HookCollection.FieldHook hook, boolean setter) {
        ClassNode target = hooked(loader, hook.accessor);
        ClassNode owner = loader.getClassNode(hook.owner);
        FieldNode field = owner.fields.stream().filter(f -> f.name.equals(hook.field)).findFirst()
                .orElseThrow(() -> new IllegalStateException(hook.owner + '.' + hook.field));
        boolean isStatic = (field.access & ACC_STATIC) != 0;
        MethodNode method = newMethod(method(accessor(hook.accessor), hook.method));
        Type fieldType = Type.getType(field.desc);
        if (!isStatic) {
            method.instructions.add(new VarInsnNode(ALOAD, 0));
        }
        if (setter) {
            method.instructions.add(new VarInsnNode(fieldType.getOpcode(ILOAD), 1));
            method.instructions.add(new FieldInsnNode(isStatic ? PUTSTATIC : PUTFIELD, owner.name, field.name, field.desc));
            method.instructions.add(new InsnNode(RETURN));
        } else {
            Type returnType = Type.getReturnType(method.desc);
            method.instructions.add(new FieldInsnNode(isStatic ? GETSTATIC : GETFIELD, owner.name, field.name, field.desc));
            if (returnType.getSort() >= Type.ARRAY && !returnType.equals(fieldType)) {
                method.instructions.add(new TypeInsnNode(CHECKCAST, returnType.getInternalName()));
            }
            method.instructions.add(new InsnNode(returnType.getOpcode(IRETURN)));
        }
        loader.addMethod(target, method);
    }

    /** Adds the accessor method that calls the game method the hook names with the same arguments. */
    protected static void injectInvoker(ClientLoader loader, HookCollection.FieldHook hook) {
        ClassNode owner = loader.getClassNode(hook.owner);
        MethodNode target = owner.methods.stream().filter(m -> m.name.equals(hook.field)).findFirst()
                .orElseThrow(() -> new IllegalStateException(hook.owner + '.' + hook.field));
        boolean isStatic = (target.access & ACC_STATIC) != 0;
        MethodNode method = newMethod(method(accessor(hook.accessor), hook.method));
        if (!isStatic) {
            method.instructions.add(new VarInsnNode(ALOAD, 0));
        }
        int local = 1;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            method.instructions.add(new VarInsnNode(argument.getOpcode(ILOAD), local));
            local += argument.getSize();
        }
        method.instructions.add(new MethodInsnNode(isStatic ? INVOKESTATIC : INVOKEVIRTUAL, owner.name, target.name, target.desc));
        Type returnType = Type.getReturnType(method.desc);
        if (returnType.getSort() >= Type.ARRAY && !returnType.equals(Type.getReturnType(target.desc))) {
            method.instructions.add(new TypeInsnNode(CHECKCAST, returnType.getInternalName()));
        }
        method.instructions.add(new InsnNode(returnType.getOpcode(IRETURN)));
        loader.addMethod(hooked(loader, hook.accessor), method);
    }

    /**
     * Makes the game method that the hooks name for the callback kind call the bot method first, with the game
     * method's leading arguments, when the client has a bot.
     */
    protected static void injectCallback(ClientLoader loader, String kind, String botMethod) {
        MethodNode method = callbackTarget(loader, kind);
        Method callback = method(Bot.class, botMethod);
        InsnList call = new InsnList();
        int local = (method.access & ACC_STATIC) != 0 ? 0 : 1;
        for (Type argument : Type.getArgumentTypes(callback)) {
            call.add(new VarInsnNode(argument.getOpcode(ILOAD), local));
            local += argument.getSize();
        }
        call.add(new MethodInsnNode(INVOKEVIRTUAL, Type.getInternalName(Bot.class), botMethod, Type.getMethodDescriptor(callback)));
        insertWhenBot(loader, method, call);
    }

    /** The game method that the hooks name for the callback kind. */
    protected static MethodNode callbackTarget(ClientLoader loader, String kind) {
        String[] target = loader.getHooks().getCallback(kind);
        ClassNode owner = loader.getClassNode(target[0]);
        return owner.methods.stream().filter(m -> m.name.equals(target[1])).findFirst()
                .orElseThrow(() -> new IllegalStateException(target[0] + '.' + target[1]));
    }

    /** Inserts at the start of the game method: push the bot, then the call, when the client has a bot. */
    protected static void insertWhenBot(ClientLoader loader, MethodNode method, InsnList call) {
        InsnList guarded = new InsnList();
        LabelNode skip = new LabelNode();
        loadBot(loader, guarded);
        guarded.add(new JumpInsnNode(IFNULL, skip));
        loadBot(loader, guarded);
        guarded.add(call);
        guarded.add(skip);
        method.instructions.insert(guarded);
    }

    /** Whether the class or one of its superclasses, the game's or the platform's, has a body for the method. */
    protected static boolean implemented(ClientLoader loader, ClassNode node, String name, String desc) {
        for (ClassNode c = node; c != null; c = loader.getClassNode(c.superName)) {
            if (c.methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(desc) && (m.access & ACC_ABSTRACT) == 0)) {
                return true;
            }
            if (loader.getClassNode(c.superName) == null) {
                try {
                    Class<?> platform = Class.forName(c.superName.replace('/', '.'), false, loader.getParent());
                    for (Method m : platform.getMethods()) {
                        if (m.getName().equals(name) && Type.getMethodDescriptor(m).equals(desc) && !Modifier.isAbstract(m.getModifiers())) {
                            return true;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
