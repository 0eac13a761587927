/*
 * Reads every jar entry once in the constructor, parsing classes into ASM trees keyed by internal
 * name and keeping other entries as raw bytes. Injectors then change these trees, and addField and
 * addMethod also record each added member's descriptor by owner and name. A class becomes bytecode
 * only when the JVM asks findClass for it, so all changes must be made before the class is first
 * loaded. Frames are recomputed using a superclass search that checks the game classes before the
 * parent loader.
 */
package org.cytador;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.cytador.core.inject.hook.HookCollection;
import org.cytador.rs07.Bot;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Holds the game client's classes as trees, lets the injection passes change them, and defines them.
 * The jar is read from a jar URL, or from a folder URL holding the newest cached jar.
 */
public class ClientLoader extends ClassLoader {

    private final Bot bot;

    /**
     * Insertion-ordered, so visitors see classes in jar order.
     */
    private final Map<String, ClassNode> classes = new LinkedHashMap<>();

    private final Map<String, byte[]> resources = new HashMap<>();

    /**
     * Keyed by owner and name, for example client.bot. Each value is a list because the same name
     * may be added more than once with different descriptors.
     */
    private final Map<String, LinkedList<InjectedField>> injectedFields = new HashMap<>();

    private final Map<String, LinkedList<InjectedMethod>> injectedMethods = new HashMap<>();

    private HookCollection hooks;

    public ClientLoader(Bot bot, URL jar) throws IOException {
        super(ClientLoader.class.getClassLoader());
        this.bot = bot;
        // A file URL naming a folder is replaced by its most recently modified .jar file; a folder
        // with no jars makes orElseThrow throw NoSuchElementException.
        if ("file".equals(jar.getProtocol()) && new File(jar.getPath()).isDirectory()) {
            File[] jars = new File(jar.getPath()).listFiles((dir, name) -> name.endsWith(".jar"));
            jar = Arrays.stream(jars).max(Comparator.comparingLong(File::lastModified)).orElseThrow().toURI().toURL();
        }
        try (JarInputStream in = new JarInputStream(jar.openStream())) {
            JarEntry entry;
            while ((entry = in.getNextJarEntry()) != null) {
                byte[] data = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassNode node = new ClassNode();
                    // Parsed with no flags, so debug information and frames stay in the tree;
                    // frames are recomputed when the class is written.
                    new ClassReader(data).accept(node, 0);
                    classes.put(node.name, node);
                } else {
                    resources.put(entry.getName(), data);
                }
            }
        }
    }

    public Bot getBot() {
        return bot;
    }

    /** Takes the hooks for these classes: hooks written for another revision of the client are refused. */
    public void loadHooks(HookCollection hooks) {
        // RevisionFinder visits every class. A result of -1 means no revision was found, and in
        // that case any hooks are accepted.
        RevisionFinder finder = new RevisionFinder();
        accept(finder);
        if (finder.getRevision() != -1 && finder.getRevision() != hooks.getRevision()) {
            // For example, classes at revision 200 with hooks for 199 throw with the message 200
            // != 199, and the hooks are not stored.
            throw new IllegalStateException(finder.getRevision() + " != " + hooks.getRevision());
        }
        this.hooks = hooks;
    }

    public HookCollection getHooks() {
        return hooks;
    }

    public void accept(ClassVisitor visitor) {
        for (ClassNode node : classes.values()) {
            node.accept(visitor);
        }
    }

    public void apply(Injector injector) {
        injector.inject(this);
    }

    public ClassNode getClassNode(String name) {
        return classes.get(name);
    }

    public Collection<ClassNode> getClassNodes() {
        return classes.values();
    }

    public void addField(ClassNode owner, FieldNode field) {
        owner.fields.add(field);
        // Recorded under owner.field as well as added to the tree, so getInjectedFields can later
        // find the descriptor.
        injectedFields.computeIfAbsent(owner.name + '.' + field.name, k -> new LinkedList<>()).add(new InjectedField(field.desc));
    }

    public void addMethod(ClassNode owner, MethodNode method) {
        owner.methods.add(method);
        String[] parameters = Arrays.stream(Type.getArgumentTypes(method.desc)).map(Type::getDescriptor).toArray(String[]::new);
        injectedMethods.computeIfAbsent(owner.name + '.' + method.name, k -> new LinkedList<>())
                .add(new InjectedMethod(Type.getReturnType(method.desc).getDescriptor(), parameters));
    }

    public LinkedList<InjectedField> getInjectedFields(String owner, String name) {
        // Returns null, not an empty list, when nothing was injected under that name.
        return injectedFields.get(owner + '.' + name);
    }

    public LinkedList<InjectedMethod> getInjectedMethods(String owner, String name) {
        return injectedMethods.get(owner + '.' + name);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Reached only after the parent loader has failed, through the standard delegation in
        // loadClass. The dotted name is turned into the internal form used as the tree key.
        ClassNode node = classes.get(name.replace('.', '/'));
        if (node == null) {
            throw new ClassNotFoundException(name);
        }
        // COMPUTE_FRAMES rebuilds stack map frames and maxima after injection has changed the
        // code. The override is needed because ASM's default resolves types with Class.forName,
        // which cannot see these classes before they are defined.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS) {
            @Override
            protected String getCommonSuperClass(String first, String second) {
                return commonSuperClass(first, second);
            }
        };
        node.accept(writer);
        byte[] data = writer.toByteArray();
        return defineClass(name, data, 0, data.length);
    }

    /**
     * Looks in the trees first, then in the parent loader without initialising the class.
     * Interfaces, types with no superclass and names that neither source knows all end the chain
     * with null.
     */
    private String superName(String name) {
        ClassNode node = classes.get(name);
        if (node != null) {
            return node.superName;
        }
        try {
            Class<?> type = Class.forName(name.replace('/', '.'), false, getParent());
            return type.isInterface() || type.getSuperclass() == null ? null : Type.getInternalName(type.getSuperclass());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * For each ancestor of first, walks the whole chain of second and returns the first name both
     * chains share. For example, if A and B both extend C, it returns C; with no match it falls
     * back to java/lang/Object.
     */
    private String commonSuperClass(String first, String second) {
        for (String a = first; a != null; a = superName(a)) {
            for (String b = second; b != null; b = superName(b)) {
                if (a.equals(b)) {
                    return a;
                }
            }
        }
        return "java/lang/Object";
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        byte[] data = resources.get(name);
        // Jar resources are served first; any other name goes to the normal lookup.
        return data != null ? new ByteArrayInputStream(data) : super.getResourceAsStream(name);
    }
}
