// Stand-in for Minecraft 1.8.9's GuiScreen (not Minecraft's code): a screen with buttons, LWJGL input dispatch and the menu backgrounds.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Buttons, LWJGL input and menu backgrounds are handled as in Minecraft's screen, apart from the
 * button sound and the release handling.
 */
public abstract class GuiScreen extends Gui {
    protected Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    protected FontRenderer field_146289_q;
    private int eventButton = -1;
    private long pressTime;

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) button.func_146112_a(field_146297_k, mouseX, mouseY);
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        // by index: actionPerformed may rebuild the list
        for (int i = 0; i < field_146292_n.size(); i++) {
            GuiButton button = field_146292_n.get(i);
            // No click sound is played here, while Minecraft plays the button's press sound before
            // calling actionPerformed.
            if (button.mousePressed(field_146297_k, mouseX, mouseY)) {
                func_146284_a(button);
                return;
            }
        }
    }

    /**
     * A release does nothing here, where Minecraft passes a left-button release to the button that
     * was pressed.
     */
    protected void func_146286_b(int mouseX, int mouseY, int state) {}

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {}

    protected void func_146284_a(GuiButton button) throws IOException {}

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_146269_k() throws IOException {
        if (Mouse.isCreated()) while (Mouse.next()) func_146274_d();
        if (Keyboard.isCreated()) while (Keyboard.next()) func_146282_l();
    }

    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = button;
            pressTime = System.currentTimeMillis();
            func_73864_a(x, y, button);
        } else if (button != -1) {
            eventButton = -1;
            func_146286_b(x, y, button);
        } else if (eventButton != -1) {
            func_146273_a(x, y, eventButton, System.currentTimeMillis() - pressTime);
        }
    }

    public void func_146282_l() throws IOException {
        char c = Keyboard.getEventCharacter();
        if (Keyboard.getEventKeyState() || Keyboard.getEventKey() == 0 && c >= ' ') func_73869_a(c, Keyboard.getEventKey());
    }

    public void func_73876_c() {}

    public void func_146281_b() {}

    /** Darkens the world behind the screen, or draws the options background with no world. */
    public void func_146276_q_() {
        if (field_146297_k.field_71441_e != null) func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
        else func_146278_c(0);
    }

    /** The options background tiled in 32-px squares over the screen, darkened; tint shifts it down. */
    public void func_146278_c(int tint) {
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        field_146297_k.func_110434_K().func_110577_a(field_110325_k);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        WorldRenderer r = Tessellator.func_178181_a().func_178180_c();
        float w = field_146294_l / 32F, h = field_146295_m / 32F;
        r.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        r.func_181662_b(0, field_146295_m, 0).func_181673_a(0, h + tint).func_181669_b(64, 64, 64, 255).func_181675_d();
        r.func_181662_b(field_146294_l, field_146295_m, 0).func_181673_a(w, h + tint).func_181669_b(64, 64, 64, 255).func_181675_d();
        r.func_181662_b(field_146294_l, 0, 0).func_181673_a(w, tint).func_181669_b(64, 64, 64, 255).func_181675_d();
        r.func_181662_b(0, 0, 0).func_181673_a(0, tint).func_181669_b(64, 64, 64, 255).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
    }

    public boolean func_73868_f() { return true; }

    public static boolean func_146272_n() {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT));
    }
}
