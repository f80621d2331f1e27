// Stand-in for Minecraft 1.8.9's NBTBase (not Minecraft's code): base of NBT tags.
package net.minecraft.nbt;

public abstract class NBTBase {
}
