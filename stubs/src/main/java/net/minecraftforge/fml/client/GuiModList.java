// Stand-in for Forge's GuiModList (not Forge's code): the loaded mods in a scrolling list, the selected one's details, and Done.
package net.minecraftforge.fml.client;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.input.Mouse;

public class GuiModList extends GuiScreen {
    private final GuiScreen parent;
    private List<Mod> mods;
    private int selected = -1;
    private GuiScrollingList list;

    public GuiModList(GuiScreen parent) { this.parent = parent; }

    @Override public void func_73866_w_() {
        mods = Loader.instance().getModList();
        list = new GuiScrollingList(field_146297_k, 150, 32, field_146295_m - 44, 10, 25) {
            @Override protected int getSize() { return mods.size(); }
            @Override protected void elementClicked(int index) { selected = index; }
            @Override protected boolean isSelected(int index) { return index == selected; }
            @Override protected void drawSlot(int index, int y) {
                field_146289_q.func_175063_a(field_146289_q.func_78269_a(mods.get(index).name(), 140), left + 3, y, 0xFFFFFF);
                field_146289_q.func_175063_a(field_146289_q.func_78269_a(mods.get(index).version(), 140), left + 3, y + 10, 0xCCCCCC);
            }
        };
        // Forge's screen also has a search box, sort buttons and a config button, and shows the
        // selected mod's description and credits; this stub offers only Done and the selected
        // mod's name, version and id.
        field_146292_n.add(new GuiButton(6, 10, field_146295_m - 38, 150, 20, "Done"));
    }

    @Override protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 6) field_146297_k.func_147108_a(parent);
    }

    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (mouseButton == 0) list.click(mouseX, mouseY);
    }

    @Override public void func_146274_d() throws IOException {
        super.func_146274_d();
        list.scroll(Mouse.getEventDWheel());
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        list.drawScreen(mouseX, mouseY, partialTicks);
        drawCenteredString(field_146289_q, "Mod List", field_146294_l / 2, 16, 0xFFFFFF);
        if (selected >= 0 && selected < mods.size()) {
            Mod mod = mods.get(selected);
            field_146289_q.func_175063_a(mod.name(), 175, 40, 0xFFFFFF);
            field_146289_q.func_175063_a("Version: " + mod.version(), 175, 52, 0xDDDDDD);
            field_146289_q.func_175063_a("Mod ID: " + mod.modid(), 175, 64, 0xDDDDDD);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
