// Stand-in for FML's Loader (not Forge's code): finds the @Mod classes of jars whose manifest says FMLCorePluginContainsFMLMod, creates and initializes them.
package net.minecraftforge.fml.common;

import com.google.common.io.ByteStreams;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import net.minecraftforge.fml.client.SplashProgress;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private static final String MANIFEST = "META-INF/MANIFEST.MF";
    /**
     * Only the annotations are kept here, where Forge's getModList returns ModContainer objects.
     */
    private final List<Mod> mods = new ArrayList<>();

    public static Loader instance() { return INSTANCE; }

    /** The @Mod annotations of the loaded mods, in load order. */
    public List<Mod> getModList() { return Collections.unmodifiableList(mods); }

    /** Loads the mods through this class's loader (the LaunchClassLoader), drawing splash frames as it goes. */
    public void loadMods() throws Exception {
        SplashProgress.drawFrame("Discovering mods", 0, 1);
        ClassLoader loader = Loader.class.getClassLoader();
        List<String> found = new ArrayList<>();
        // Only resources on this loader whose manifest sets this attribute are searched; Forge
        // also scans the mods folder and the classpath for @Mod classes.
        for (URL url : Collections.list(loader.getResources(MANIFEST))) {
            try (InputStream in = url.openStream()) {
                if (!"true".equalsIgnoreCase(new Manifest(in).getMainAttributes().getValue("FMLCorePluginContainsFMLMod"))) continue;
            }
            String u = url.toString();
            if (u.startsWith("jar:")) {
                try (ZipInputStream zip = new ZipInputStream(new URL(u.substring(4, u.indexOf("!/"))).openStream())) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) if (e.getName().endsWith(".class")) scan(ByteStreams.toByteArray(zip), found);
                }
            } else {
                try (Stream<Path> files = Files.walk(Paths.get(new URL(u.substring(0, u.length() - MANIFEST.length())).toURI()))) {
                    for (Path p : (Iterable<Path>) files::iterator) if (p.toString().endsWith(".class")) scan(Files.readAllBytes(p), found);
                }
            }
        }
        for (int i = 0; i < found.size(); i++) {
            Class<?> type = Class.forName(found.get(i), true, loader);
            SplashProgress.drawFrame("Initializing " + type.getSimpleName(), i, found.size());
            Object mod = type.newInstance();
            mods.add(type.getAnnotation(Mod.class));
            // Only FMLInitializationEvent is sent, in discovery order; Forge also runs pre- and
            // post-initialization and orders mods by their dependencies.
            for (Method m : type.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == FMLInitializationEvent.class) {
                    m.setAccessible(true);
                    m.invoke(mod, new FMLInitializationEvent());
                }
            }
        }
        SplashProgress.drawFrame("Done", 1, 1);
    }

    private static void scan(byte[] bytes, List<String> found) {
        // ASM 5 refuses class files newer than Java 8 (the mod is built for 17); the parts read here are unchanged, so it reads them as 52
        bytes[6] = 0;
        bytes[7] = 52;
        ClassNode node = new ClassNode();
        try {
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (RuntimeException unreadable) {
            return;
        }
        if (node.visibleAnnotations != null) for (AnnotationNode a : node.visibleAnnotations) {
            if ("Lnet/minecraftforge/fml/common/Mod;".equals(a.desc)) found.add(node.name.replace('/', '.'));
        }
    }
}
