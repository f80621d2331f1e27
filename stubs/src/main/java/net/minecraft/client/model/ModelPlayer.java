// Stand-in for Minecraft 1.8.9's ModelPlayer (not Minecraft's code): right arm and sleeve on a 64x64 skin, standard or slim.
package net.minecraft.client.model;

public class ModelPlayer extends ModelBiped {
    public ModelRenderer field_178732_b;

    public ModelPlayer(float size, boolean smallArms) {
        super(size, 64);
        int width = smallArms ? 3 : 4;
        float y = smallArms ? 2.5F : 2;
        if (smallArms) field_178723_h = arm(40, 16, width, size, y);
        field_178732_b = arm(40, 32, width, size + 0.25F, y);
    }

    public void func_178725_a() {
        field_178723_h.render(0.0625F);
        field_178732_b.render(0.0625F);
    }
}
