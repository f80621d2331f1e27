// Stand-in for Minecraft 1.8.9's GuiControls (not Minecraft's code): lists the key bindings; click a row, then press a key or mouse button to rebind it.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A flat, sorted list of every key binding, unlike Minecraft's screen, which groups bindings by
 * category and adds reset and option buttons.
 */
public class GuiControls extends GuiScreen {
    private final GuiScreen parent;
    private final GameSettings options;
    private KeyBinding[] keys;
    private KeyBinding selected;
    private GuiSlot list;

    public GuiControls(GuiScreen parent, GameSettings options) {
        this.parent = parent;
        this.options = options;
    }

    @Override public void func_73866_w_() {
        keys = options.field_74324_K.clone();
        Arrays.sort(keys);
        list = new GuiSlot(field_146297_k, field_146294_l, field_146295_m, 32, field_146295_m - 32, 20) {
            @Override protected int getSize() { return keys.length; }
            @Override protected void elementClicked(int index) { selected = keys[index]; }
            @Override protected boolean isSelected(int index) { return keys[index] == selected; }
            @Override protected void drawSlot(int index, int x, int y, int mouseX, int mouseY) {
                String key = GameSettings.func_74298_c(keys[index].func_151463_i());
                field_146289_q.func_175063_a(StatCollector.func_74838_a(keys[index].func_151464_g()), x, y + 2, 0xFFFFFF);
                field_146289_q.func_175063_a(keys[index] == selected ? "> " + key + " <" : key, x + 150, y + 2, keys[index] == selected ? 0xFFFF55 : 0xFFFFFF);
            }
        };
        field_146292_n.add(new GuiButton(200, field_146294_l / 2 - 100, field_146295_m - 26, "Done"));
    }

    @Override protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 200) field_146297_k.func_147108_a(parent);
    }

    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (selected != null) bind(mouseButton - 100);
        else if (mouseButton != 0 || !list.click(mouseX, mouseY)) super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (selected == null) super.func_73869_a(typedChar, keyCode);
        else bind(keyCode == Keyboard.KEY_ESCAPE ? 0 : keyCode != 0 ? keyCode : typedChar + 256);
    }

    /**
     * The code is set straight on the binding, so the options file is not saved, unlike Minecraft,
     * whose setOptionKeyBinding also saves the options.
     */
    private void bind(int code) {
        selected.func_151462_b(code);
        selected = null;
        KeyBinding.func_74508_b();
    }

    @Override public void func_146274_d() throws IOException {
        super.func_146274_d();
        list.scroll(Mouse.getEventDWheel());
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        list.drawScreen(mouseX, mouseY, partialTicks);
        drawCenteredString(field_146289_q, "Controls", field_146294_l / 2, 12, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
