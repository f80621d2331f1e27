// Stand-in for Minecraft 1.8.9's StatCollector (not Minecraft's code): translates keys with the shipped en_US.lang.
package net.minecraft.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class StatCollector {
    private static final Properties LANG = new Properties();
    static {
        try (InputStream in = StatCollector.class.getResourceAsStream("/assets/minecraft/lang/en_US.lang")) {
            if (in != null) LANG.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    public static String func_74838_a(String key) { return LANG.getProperty(key, key); }
}
