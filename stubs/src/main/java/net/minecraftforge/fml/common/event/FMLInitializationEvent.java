// Stand-in for FML's FMLInitializationEvent (not Forge's code): passed to each mod's @Mod.EventHandler init method.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {}
