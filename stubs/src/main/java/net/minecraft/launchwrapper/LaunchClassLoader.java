// Stand-in for launchwrapper's LaunchClassLoader (not its code): defines the game's, Forge's and the mods' classes itself, through the coremods' transformers.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

/** Also usable as -Djava.system.class.loader. Not parallel capable: loads are serialized on this loader. */
public class LaunchClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "sun.", "jdk.", "com.sun.", "org.lwjgl.", "net.minecraft.launchwrapper.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven."};
    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final List<String> exclusions = new ArrayList<>(Arrays.asList("org.objectweb.asm.", "com.google.", "io.netty."));
    private int coremods; // 0 not looked up, 1 being set up, 2 done

    public LaunchClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                String path = name.replace('.', '/') + ".class";
                URL url = getParent().getResource(path);
                // platform classes (jrt:) stay with the parent
                if (url == null || "jrt".equals(url.getProtocol())) return super.loadClass(name, resolve);
                type = define(name, path, url);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    private Class<?> define(String name, String path, URL url) throws ClassNotFoundException {
        try {
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                bytes = out.toByteArray();
            }
            coremods();
            boolean excluded = false;
            for (String prefix : exclusions) excluded |= name.startsWith(prefix);
            // The same name goes in twice; launchwrapper passes the untransformed and transformed
            // names, which differ once a renaming transformer is set.
            if (!excluded) for (IClassTransformer t : transformers) bytes = t.transform(name, name, bytes);
            int dot = name.lastIndexOf('.');
            if (dot > 0 && getPackage(name.substring(0, dot)) == null) definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
            String u = url.toString();
            URL source = new URL(u.startsWith("jar:") ? u.substring(4, u.indexOf("!/")) : u.substring(0, u.length() - path.length()));
            return defineClass(name, bytes, 0, bytes.length, new ProtectionDomain(new CodeSource(source, (Certificate[]) null), null));
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** On first use: every FMLCorePlugin named by a manifest on the parent's classpath adds its exclusions and transformers. */
    private void coremods() {
        // launchwrapper's loader does no manifest lookup; FML's coremod manager loads the plugins
        // during the tweak phase, not lazily at the first defined class as here.
        if (coremods != 0) return;
        coremods = 1;
        try {
            for (URL url : Collections.list(getParent().getResources("META-INF/MANIFEST.MF"))) {
                String plugin;
                try (InputStream in = url.openStream()) {
                    plugin = new Manifest(in).getMainAttributes().getValue("FMLCorePlugin");
                }
                if (plugin == null) continue;
                // the plugin's types are this loader's, so it is read reflectively
                Class<?> type = Class.forName(plugin.trim(), true, this);
                for (Annotation a : type.getAnnotations()) {
                    if (a.annotationType().getName().endsWith("IFMLLoadingPlugin$TransformerExclusions"))
                        exclusions.addAll(Arrays.asList((String[]) a.annotationType().getMethod("value").invoke(a)));
                }
                Object instance = type.newInstance();
                for (String transformer : (String[]) type.getMethod("getASMTransformerClass").invoke(instance))
                    transformers.add((IClassTransformer) Class.forName(transformer, true, this).newInstance());
            }
        } catch (Exception e) {
            System.err.println("[LaunchClassLoader] coremod setup failed: " + e);
            e.printStackTrace();
        }
        coremods = 2;
    }
}
