// Stand-in for Minecraft 1.8.9's GuiMainMenu (not Minecraft's code): a title and Singleplayer, Multiplayer, Mods and Quit buttons.
package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraftforge.fml.client.GuiModList;

/**
 * Singleplayer opens a world and Multiplayer joins a server at once, unlike Minecraft, whose
 * buttons open world-selection and server-list screens.
 */
public class GuiMainMenu extends GuiScreen {
    @Override public void func_73866_w_() {
        int x = field_146294_l / 2 - 100, y = field_146295_m / 4 + 48;
        field_146292_n.add(new GuiButton(1, x, y, "Singleplayer"));
        field_146292_n.add(new GuiButton(2, x, y + 24, "Multiplayer"));
        field_146292_n.add(new GuiButton(6, x, y + 48, "Mods"));
        field_146292_n.add(new GuiButton(4, x, y + 72, "Quit Game"));
    }

    @Override protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 1) field_146297_k.startLocalWorld("New World");
        if (button.field_146127_k == 2) field_146297_k.joinServer(new ServerData("Stand-in server", System.getProperty("scorch.server", "localhost")));
        if (button.field_146127_k == 6) field_146297_k.func_147108_a(new GuiModList(this));
        if (button.field_146127_k == 4) field_146297_k.func_71400_g();
    }

    /** Escape does nothing on the main menu. */
    @Override protected void func_73869_a(char typedChar, int keyCode) {}

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        drawCenteredString(field_146289_q, "Minecraft 1.8.9", field_146294_l / 2, field_146295_m / 4 + 20, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
