// Stand-in for launchwrapper's Launch (not its code): the start — the stand-in server, the transforming class loader, then Minecraft's run().
package net.minecraft.launchwrapper;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * System properties: scorch.gameDir (game directory, default "run"), scorch.server (address the Multiplayer
 * button joins, default "localhost", port 25565), scorch.serverFile (JSON the stand-in server plays; absent: it sends nothing).
 */
public class Launch {
    /**
     * Ignores args; launchwrapper's main parses --tweakClass and the game options.
     */
    public static void main(String[] args) throws Exception {
        File gameDir = new File(System.getProperty("scorch.gameDir", "run"));
        gameDir.mkdirs();
        String server = System.getProperty("scorch.server", "localhost"), file = System.getProperty("scorch.serverFile");
        int colon = server.lastIndexOf(':');
        int port = colon < 0 ? 25565 : Integer.parseInt(server.substring(colon + 1));
        ClassLoader system = ClassLoader.getSystemClassLoader();
        ClassLoader loader = system instanceof LaunchClassLoader ? system : new LaunchClassLoader(Launch.class.getClassLoader());
        // Launch itself is loaded by the parent: the game's classes are only reached through the loader
        Class<?> serverType = Class.forName("net.minecraft.server.StandInServer", true, loader);
        Object stand = serverType.getConstructor(int.class, Path.class).newInstance(port, file == null ? null : Paths.get(file));
        serverType.getMethod("start").invoke(stand);
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> minecraft = Class.forName("net.minecraft.client.Minecraft", true, loader);
        try {
            minecraft.getMethod("run").invoke(minecraft.getConstructor(File.class).newInstance(gameDir));
        } finally {
            serverType.getMethod("stop").invoke(stand);
        }
        System.exit(0);
    }
}
