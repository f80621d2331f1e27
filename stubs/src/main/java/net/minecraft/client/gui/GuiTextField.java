// Stand-in for Minecraft 1.8.9's GuiTextField (not Minecraft's code): a one-line text box with focus, caret, editing keys and a length cap.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    public int field_146209_f, field_146210_g, field_146218_h;
    public final int height;
    private final FontRenderer font;
    private String text = "";
    private int maxLength = 32, cursor, scroll, cursorCounter;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        this.height = height;
    }

    public void func_146178_a() { cursorCounter++; }

    public String func_146179_b() { return text; }

    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = text.length();
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) func_146180_a(text);
    }

    public void func_146195_b(boolean focused) { this.focused = focused; }

    public boolean func_146206_l() { return focused; }

    public void func_146192_a(int x, int y, int button) {
        focused = x >= field_146209_f && x < field_146209_f + field_146218_h && y >= field_146210_g && y < field_146210_g + height;
        if (focused && button == 0) cursor = scroll + font.func_78269_a(text.substring(scroll), x - field_146209_f - 4).length();
    }

    /**
     * Only caret movement, single-character deletes and typing are handled here; Minecraft's text
     * field also handles Shift selection, Ctrl word jumps and the Ctrl+A/C/V/X clipboard keys,
     * which this stub ignores.
     */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        if (key == Keyboard.KEY_BACK && cursor > 0) {
            text = text.substring(0, cursor - 1) + text.substring(cursor);
            cursor--;
        } else if (key == Keyboard.KEY_DELETE && cursor < text.length()) {
            text = text.substring(0, cursor) + text.substring(cursor + 1);
        } else if (key == Keyboard.KEY_LEFT) {
            cursor = Math.max(0, cursor - 1);
        } else if (key == Keyboard.KEY_RIGHT) {
            cursor = Math.min(text.length(), cursor + 1);
        } else if (key == Keyboard.KEY_HOME) {
            cursor = 0;
        } else if (key == Keyboard.KEY_END) {
            cursor = text.length();
        } else if (c >= ' ' && c != 127 && c != '\u00a7') {
            if (text.length() < maxLength) text = text.substring(0, cursor) + c + text.substring(cursor++);
        } else {
            return false;
        }
        return true;
    }

    public void func_146194_f() {
        int x = field_146209_f, y = field_146210_g, inner = field_146218_h - 8, textY = y + (height - 8) / 2;
        func_73734_a(x - 1, y - 1, x + field_146218_h + 1, y + height + 1, 0xFFA0A0A0);
        func_73734_a(x, y, x + field_146218_h, y + height, 0xFF000000);
        // scrolls so the caret stays inside the box
        cursor = Math.min(cursor, text.length());
        scroll = Math.min(scroll, cursor);
        while (font.func_78256_a(text.substring(scroll, cursor)) > inner) scroll++;
        font.func_175063_a(font.func_78269_a(text.substring(scroll), inner), x + 4, textY, 0xE0E0E0);
        if (focused && cursorCounter / 6 % 2 == 0) {
            int caretX = x + 4 + font.func_78256_a(text.substring(scroll, cursor));
            func_73734_a(caretX, textY - 1, caretX + 1, textY + 9, 0xFFD0D0D0);
        }
    }
}
