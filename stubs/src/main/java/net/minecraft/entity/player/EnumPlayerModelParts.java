// Stand-in for Minecraft 1.8.9's EnumPlayerModelParts (not Minecraft's code): the skin layers a player can show.
package net.minecraft.entity.player;

public enum EnumPlayerModelParts { CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT }
