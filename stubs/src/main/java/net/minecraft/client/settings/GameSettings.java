// Stand-in for Minecraft 1.8.9's GameSettings (not Minecraft's code): the options the mod reads and the vanilla key bindings.
package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public float field_74341_c = 0.5F, field_74334_X = 70;
    public int field_74320_O, field_74362_aa, field_74335_Z;
    public boolean field_74330_P, field_74319_N;
    public KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", Keyboard.KEY_A, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", Keyboard.KEY_S, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", Keyboard.KEY_D, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", Keyboard.KEY_LCONTROL, "key.categories.movement");
    public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    /**
     * Nine bindings only; vanilla's list also holds inventory, chat and hotbar keys.
     */
    public KeyBinding[] field_74324_K = {field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A,
            field_74311_E, field_151444_V, field_74312_F, field_74313_G};

    /**
     * Ignores mc and reads no options file, which vanilla loads here.
     */
    public GameSettings(Minecraft mc) {}

    /** Mouse codes (button n is n - 100) read "Button n+1"; codes from 256 are typed characters. */
    public static String func_74298_c(int keyCode) {
        // Fixed English text; vanilla translates this label.
        if (keyCode < 0) return "Button " + (keyCode + 101);
        return keyCode < 256 ? Keyboard.getKeyName(keyCode) : String.valueOf((char) (keyCode - 256)).toUpperCase();
    }
}
