// Stand-in for launchwrapper's IClassTransformer (not its code): rewrites a class's bytes before the LaunchClassLoader defines it.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
