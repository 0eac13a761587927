package org.cytador.core.inject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;
import java.util.jar.JarOutputStream;
import org.apache.commons.compress.java.util.jar.Pack200;
import java.util.zip.GZIPInputStream;

import org.cytador.ClientGetterInjector;
import org.cytador.Boot;
import org.cytador.BotApplication;
import org.cytador.WidgetGetterInjector;
import org.cytador.GetBotInjector;
import org.cytador.ClientInjector;
import org.cytador.Constants;
import org.cytador.WrapperInjector;
import org.cytador.ResponseCodeCallbackInjector;
import org.cytador.ClientLoader;
import org.cytador.InjectedField;
import org.cytador.InjectedMethod;
import org.cytador.RevisionFinder;
import org.cytador.DefaultBodyInjector;
import org.cytador.JarDownloader;
import org.cytador.WorldGetterInjector;
import org.cytador.ObjectGetterInjector;
import org.cytador.Injector;
import org.cytador.BotFieldInjector;
import org.cytador.ConfigCallbackInjector;
import org.cytador.ModelGetterInjector;
import org.cytador.NodeGetterInjector;
import org.cytador.GameTickCallbackInjector;
import org.cytador.core.inject.hook.HookCollection;
import org.cytador.RegionGetterInjector;
import org.cytador.CanvasInjector;
import org.cytador.SetterInvokerInjector;
import org.cytador.CharacterGetterInjector;
import org.cytador.rs07.Bot;
import org.cytador.rs07.RS07Parameters;
import org.cytador.AccessorInterfaceInjector;
import org.cytador.MessageCallbackInjector;
import org.cytador.AudioCallbackInjector;
import org.cytador.utility.Logger;
import org.cytador.NpcGetterInjector;
import org.cytador.CanvasBotInjector;

public class RS07ClientInjector implements ClientInjector {

    public static final String ACCESSOR_PACKAGE = decryptString("");

    private RS07Parameters parameters = null;

    private static final Injector[] injectors = new Injector[]{
            new AccessorInterfaceInjector(),
            new BotFieldInjector(),
            new GetBotInjector(),
            new WrapperInjector(),
            new ClientGetterInjector(),
            new CharacterGetterInjector(),
            new NpcGetterInjector(),
            new ObjectGetterInjector(),
            new RegionGetterInjector(),
            new NodeGetterInjector(),
            new WidgetGetterInjector(),
            new ModelGetterInjector(),
            new WorldGetterInjector(),
            new SetterInvokerInjector(),
            new CanvasInjector(),
            new CanvasBotInjector(),
            new MessageCallbackInjector(),
            new ConfigCallbackInjector(),
            new GameTickCallbackInjector(),
            new AudioCallbackInjector(),
            new ResponseCodeCallbackInjector(),
            new DefaultBodyInjector(),
    };

    private static ClientLoader clientLoader;

    private int verifyRevision(ClientLoader loader, Logger logger) {
        loader.loadHooks(Objects.requireNonNull(BotApplication.getInstance()).getHookCollection());
        RevisionFinder refFinder = new RevisionFinder();
        loader.accept(refFinder);
        int clientVersion = refFinder.getRevision();
        if (clientVersion == -1) logger.warn(decryptString(""));
        return clientVersion;
    }

    /**
     * Decodes a string with a key made of the calling class and method names.
     */
    public static String decryptString(String string) {
        StackTraceElement element = new Exception().getStackTrace()[1];
        StringBuffer b = new StringBuffer(element.getMethodName()).insert(0, element.getClassName());
        int k = b.length() - 1;
        int tail = k;
        int unusedKey = 4 << 4 ^ (2 ^ 5) << 1;
        int secondKey = (3 ^ 5) << 4 ^ 1;
        int firstKey = (3 ^ 5) << 3;
        char[] cs = new char[string.length()];
        for (int m = cs.length - 1; m >= 0; ) {
            cs[m] = (char) (firstKey ^ (string.charAt(m--) ^ b.charAt(k)));
            if (m < 0) break;
            cs[m] = (char) (secondKey ^ (string.charAt(m--) ^ b.charAt(k--)));
            if (k < 0) k = tail;
        }
        return new String(cs);
    }

    public static boolean isInjectedMethod(String parent, String name, String[] params, String returnType) {
        if (RS07ClientInjector.clientLoader == null) return false;
        LinkedList<InjectedMethod> methods = RS07ClientInjector.clientLoader.getInjectedMethods(parent, name);
        if (methods == null) return false;
        for (InjectedMethod entry : methods) {
            if (entry.getReturnType().equals(returnType) && Arrays.equals(entry.getParameterTypes(), params))
                return true;
        }
        return false;
    }

    public static boolean isInjectedField(String parent, String name, String type) {
        if (RS07ClientInjector.clientLoader == null) return false;
        LinkedList<InjectedField> fields = RS07ClientInjector.clientLoader.getInjectedFields(parent, name);
        if (fields == null) return false;
        for (InjectedField field : fields) {
            if (field.getType().equals(type)) return true;
        }
        return false;
    }

    @Override
    public ClientLoader inject(Bot bot, String launchConfiguration) throws Exception {
        Logger logger = bot.getLogger();
        ClientLoader client = null;
        bot.setLoadingStage(decryptString(""));
        logger.info(decryptString(""));
        RS07Parameters param = new RS07Parameters(launchConfiguration);
        int cache = -1;
        if (Boot.OS == Boot.OperatingSystem.JAGEX_LOADER_OS) {
            String url = param.getLaunchParams().getProperty(decryptString("")) + param.getLaunchParams().getProperty(decryptString(""));
            System.out.println(decryptString("") + url);

            byte[] data = RS07Parameters.jagexLoaderDownloader(new URL(url), true);
            System.out.println(decryptString(""));
            try (FileOutputStream fos = new FileOutputStream(new File(Constants.DATA_DIR, decryptString("")));
                 JarOutputStream out = new JarOutputStream(fos);
                 GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(Objects.requireNonNull(data)))) {
                // unpack the gzipped pack200 archive into the jar
                Pack200.newUnpacker().unpack(gis, out);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            System.out.println(decryptString(""));
            client = new ClientLoader(bot, new File(Constants.DATA_DIR, decryptString("")).toURI().toURL());
            int actual;
            if ((actual = verifyRevision(client, logger)) != Objects.requireNonNull(BotApplication.getInstance()).getClientRevision())
                throw new IllegalStateException(decryptString("") + BotApplication.getInstance().getHookCollection().getRevision() + decryptString("") + actual + decryptString(""));
        } else {
            File cachedLibrary = new File(Constants.DATA_DIR, decryptString(""));
            // at first we assume that we have no cache.
            if (cache != Objects.requireNonNull(BotApplication.getInstance()).getClientRevision()) {
                bot.setLoadingStage(decryptString(""));
                logger.info(decryptString(""));
                JarDownloader.download(param.getJarURL(), cachedLibrary);
                (client = new ClientLoader(bot, cachedLibrary.toURI().toURL())).loadHooks(BotApplication.getInstance().getHookCollection());
            }
        }
        if (client == null) throw new IllegalStateException(decryptString(""));
        bot.setLoadingStage(decryptString(""));
        for (Injector in : injectors) client.apply(in);
        this.parameters = param;
        // only the first loaded client becomes the static loader.
        if (RS07ClientInjector.clientLoader == null) RS07ClientInjector.clientLoader = client;
        return client;
    }

    @Override
    public ClientLoader justLoad(Bot bot) throws Exception {
        HookCollection hooks = Objects.requireNonNull(BotApplication.getInstance()).getHookCollection();
        File cachedLibrary = new File(Constants.DATA_DIR, decryptString(""));
        if (cachedLibrary.exists())
            return new ClientLoader(bot, new File(Constants.DATA_DIR, decryptString("")).toURI().toURL());
        else if (hooks.getClientUrl() != null) return new ClientLoader(bot, hooks.getClientUrl());
        throw new FileNotFoundException();
    }

    public RS07Parameters getParameters() {
        return parameters;
    }
}
