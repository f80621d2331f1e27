// Stand-in for Minecraft 1.8.9's ModelBiped (not Minecraft's code): only the right arm part the mod uses.
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {
    public ModelRenderer field_178723_h;

    public ModelBiped(float size, int textureHeight) {
        this.textureHeight = textureHeight;
        field_178723_h = arm(40, 16, 4, size, 2);
    }

    /** A 12-long arm box of the given width hanging from the right shoulder at (-5, y, 0). */
    protected ModelRenderer arm(int u, int v, int width, float size, float y) {
        ModelRenderer arm = new ModelRenderer(this, u, v).addBox(1 - width, -2, -2, width, 12, 4, size);
        arm.field_78800_c = -5;
        arm.field_78797_d = y;
        return arm;
    }
}
