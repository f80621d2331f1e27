// Stand-in for Minecraft 1.8.9's ItemCameraTransforms (not Minecraft's code): holds the TransformType enum of item views.
package net.minecraft.client.renderer.block.model;

public class ItemCameraTransforms {
    public enum TransformType { NONE, THIRD_PERSON, FIRST_PERSON, HEAD, GUI, GROUND, FIXED }
}
