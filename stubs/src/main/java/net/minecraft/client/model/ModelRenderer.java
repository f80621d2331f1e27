// Stand-in for Minecraft 1.8.9's ModelRenderer (not Minecraft's code): textured boxes drawn as GL quads about a rotation point.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ModelRenderer {
    public float field_78800_c, field_78797_d, field_78798_e, field_78795_f, field_78796_g, field_78808_h;
    public boolean field_78806_j = true;
    // face corners (bit 0 = max x, bit 1 = max y, bit 2 = max z): front, back, right, left, top, bottom
    private static final String FACES = "013254674026157345102376";
    private static final int[] NORMALS = {0, 0, -1, 0, 0, 1, -1, 0, 0, 1, 0, 0, 0, -1, 0, 0, 1, 0};
    private final ModelBase model;
    private final int u, v;
    private final List<float[]> boxes = new ArrayList<float[]>();

    public ModelRenderer(ModelBase model, int u, int v) {
        this.model = model;
        this.u = u;
        this.v = v;
    }

    public ModelRenderer addBox(float x, float y, float z, int w, int h, int d, float grow) {
        boxes.add(new float[] {x - grow, y - grow, z - grow, x + w + grow, y + h + grow, z + d + grow, w, h, d});
        return this;
    }

    /**
     * Draws immediately on every call, with no display list, child parts or mirroring, unlike
     * Minecraft's, which compiles a display list once.
     */
    public void render(float scale) {
        if (!field_78806_j) return;
        GL11.glPushMatrix();
        GL11.glTranslatef(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
        float toDegrees = (float) (180 / Math.PI);
        GL11.glRotatef(field_78808_h * toDegrees, 0, 0, 1);
        GL11.glRotatef(field_78796_g * toDegrees, 0, 1, 0);
        GL11.glRotatef(field_78795_f * toDegrees, 1, 0, 0);
        GL11.glBegin(GL11.GL_QUADS);
        for (float[] b : boxes) {
            float w = b[6], h = b[7], d = b[8];
            // skin layout: UV origin and size of each face, relative to the part's texture offset
            float[] uv = {d, d, w, h, 2 * d + w, d, w, h, 0, d, d, h, d + w, d, d, h, d, 0, w, d, d + w, 0, w, d};
            for (int f = 0; f < 6; f++) {
                GL11.glNormal3f(NORMALS[f * 3], NORMALS[f * 3 + 1], NORMALS[f * 3 + 2]);
                for (int k = 0; k < 4; k++) {
                    int c = FACES.charAt(f * 4 + k) - '0';
                    float tu = u + uv[f * 4] + (k == 1 || k == 2 ? uv[f * 4 + 2] : 0), tv = v + uv[f * 4 + 1] + (k >= 2 ? uv[f * 4 + 3] : 0);
                    GL11.glTexCoord2f(tu / model.textureWidth, tv / model.textureHeight);
                    GL11.glVertex3f(b[(c & 1) * 3] * scale, b[1 + (c >> 1 & 1) * 3] * scale, b[2 + (c >> 2) * 3] * scale);
                }
            }
        }
        GL11.glEnd();
        GL11.glPopMatrix();
    }
}
