package org.cytador.core.api;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Map;

import org.cytador.BaseBot;
import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.utility.Condition;

/**
 * Base class for wrappers around client accessors.
 *
 * @param <B> the bot type
 * @param <C> the accessor type to be wrapped by the {@link org.cytador.core.api.Wrapper}
 */
public abstract class Wrapper<B extends BaseBot, C extends Adapter<?>> {

    public B bot;

    public C accessor;

    @SuppressWarnings("unchecked")
    public static <W extends Wrapper<?, ?>> W[] wrapArray(Class<W> type, Adapter<?>[] accessors, Object... args) {
        if (accessors == null)
            return (W[]) Array.newInstance(type, 0);
        W[] wrappers = (W[]) Array.newInstance(type, accessors.length);

        for (int i = 0; i < accessors.length; i++)
            wrappers[i] = wrap(accessors[i], args);
        return wrappers;
    }

    @SuppressWarnings("unchecked")
    public Wrapper(C accessor) {
        this.accessor = accessor;
        this.bot = (B) accessor.getBot();
    }

    public B getBot() {
        return bot;
    }

    private static Map<String, Class<?>> MAPPED_WRAPPERS = null;
    private static String ACCESSOR_PREFIX = null;

    /**
     * Supplies the mapping between accessor interface names and their wrapper classes.
     *
     * @param accessorPrefix a string common to all accessor interface names, removed from them to get the mapping key.
     * @param mappedWrap a map from accessor interface names to their wrapper classes.
     */
    public static void supplyWrappers(String accessorPrefix, Map<String, Class<?>> mappedWrap) {
        // maps wrapper classes against their accessor interface names so we can construct the wrapper and feed it the accessor.
        MAPPED_WRAPPERS = mappedWrap;
        ACCESSOR_PREFIX = accessorPrefix;
    }

    /**
     * Two wrappers are equal when they wrap the same accessor.
     *
     * @param o object comparison
     * @return true if the object were equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof Wrapper && ((Wrapper<?, ?>) o).accessor == accessor)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(accessor);
    }

    /**
     * Looks up the wrapper class for the accessor, passes the accessor followed by the additional arguments to every
     * constructor with a matching parameter count and stores the created wrapper on the accessor.
     *
     * @param accessor the accessor implementing the {@link org.cytador.core.accessor.Adapter} interface.
     * @param args     additional arguments, most commonly wrappers which require an accessor parent or caller.
     * @return the wrapper of the accessor, or null if none could be created.
     */
    @SuppressWarnings("unchecked")
    public static <C extends Wrapper<?, ?>> C wrap(Adapter<?> accessor, Object... args) {
        if (accessor == null) return null;
        BaseBot bot = accessor.getBot();
        if (bot == null) return null;
        Wrapper<?, ?> value = null;
        Map<String, Class<?>> registered = MAPPED_WRAPPERS;
        String prefix = ACCESSOR_PREFIX;

        // a wrapper already stored on the accessor is returned as it is
        if ((value = accessor.getWrapper()) == null) {
            try {
                Class<?> accessorClass = accessor.getClass();
                Class<?>[] interfaces = accessorClass.getInterfaces();
                // the key is the last implemented interface; walk up the superclasses until a wrapper is mapped for it
                String key = interfaces.length <= 0 ? null : interfaces[interfaces.length - 1].getName().replace(prefix, "");
                Class<?> wrapperClass = registered.get(key);
                for (Class<?> reference = accessorClass; reference != null && wrapperClass == null;
                     key = interfaces.length <= 0 ? null : interfaces[interfaces.length - 1].getName().replace(prefix, ""),
                             wrapperClass = registered.get(key), reference = accessorClass) {
                    interfaces = (accessorClass = accessorClass.getSuperclass()).getInterfaces();
                }
                if (wrapperClass == null) {
                    if (key != null)
                        bot.getLogger().error(Message.decryptString("") + key);
                    else
                        bot.getLogger().error(Condition.decryptString("") + accessor.getClass());
                } else {
                    Object[] trueArguments = new Object[1 + args.length];
                    // the accessor is always the first constructor argument, followed by the additional arguments
                    trueArguments[0] = accessor;
                    System.arraycopy(args, 0, trueArguments, 1, args.length);
                    for (Constructor<?> ctor : wrapperClass.getConstructors()) {
                        if (ctor.getParameterTypes().length == trueArguments.length) {
                            try {
                                value = (Wrapper<?, ?>) ctor.newInstance(trueArguments);
                                accessor.setWrapper(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // no constructor matched or every matching one failed
                    if (value == null) throw new RuntimeException(Message.decryptString("") + key);
                }
            } catch (Exception e) {
                bot.getLogger().error(Condition.decryptString("") + accessor.getClass(), e);
            }
        }
        return (C) value;
    }
}
