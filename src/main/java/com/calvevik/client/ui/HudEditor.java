/*
 * Provides an in-game editor screen for HUD layouts, feature toggles and saved profiles, working
 * on a copy of the owner's configuration that only Save Profile writes back. Each draw call
 * rebuilds the lists of clickable controls and placed text fields for the current tab, lays the
 * body out top-down with a shared cursor, and clips the scrolling body to a scissor region. The
 * mouse and key handlers then act on the lists built by the last draw. Clicking outside the panel
 * picks, drags or resizes HUD widgets, arrow keys nudge the selected one, and refreshFields brings
 * the text fields back in line with the draft after each change.
 */
package com.calvevik.client.ui;

import com.calvevik.client.HudController;
import com.calvevik.client.model.Bounds;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.ConfigStore;
import com.calvevik.client.model.FeatureSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.potion.Potion;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class HudEditor extends GuiScreen
{
    private final HudController owner;
    /**
     * Edits go here, not into owner.config, so Cancel or Esc closes the screen with nothing
     * committed; save() is the only place the draft is copied back.
     */
    public final ClientConfig draft;
    /**
     * selected is the widget id that the SELECTED section, the X/Y fields and the keyboard nudges
     * act on; message, when not empty, replaces the footer hint until something else overwrites
     * it.
     */
    private String selected = "compass", message = "";
    /**
     * tab is 0 for HUD, 1 for PROFILES and 2 for FEATURES; total is the body content height
     * measured by the last draw, and scroll is kept between 0 and total minus the visible body
     * height.
     */
    private int panelX, panelW, scroll, total, tab;
    private boolean leftPanel;
    /**
     * resetArmed and deleteArmed make the reset and delete buttons need a second click; the first
     * click only changes their label.
     */
    private boolean dragging, resizing, resetArmed, deleteArmed;
    /**
     * grabX/grabY hold the offset of the mouse inside the widget when a drag starts, so the widget
     * keeps that offset instead of jumping its corner to the cursor.
     */
    private float grabX, grabY, startScale, startMouseX;
    private GuiTextField search, name, xField, yField, color, nameColor;

    /**
     * One clickable rectangle, either a button with an action or a slider with a setter and a
     * min..max range; clipped marks controls inside the scrolling body, which are ignored when not
     * fully inside it.
     */
    private static final class Control
    {
        int x, y, w, h;
        String label, valueLabel;
        Runnable action;
        boolean active, clipped;
        float value, min, max;
        Consumer<Float> setter;

        Control(int x, int y, int w, int h, String label, boolean active, Runnable action)
        {
            this.x = x; this.y = y; this.w = w; this.h = h;
            this.label = label; this.active = active; this.action = action;
        }

        /**
         * Half-open test, so a point on the right or bottom edge is outside; at x=10 and w=20, px
         * 29 hits and px 30 misses.
         */
        boolean hit(int px, int py) { return px >= x && px < x + w && py >= y && py < y + h; }
    }

    /**
     * Cleared and refilled on every draw, so a click always tests the layout that was last shown
     * on screen.
     */
    private final List<Control> controls = new ArrayList<Control>();

    /**
     * Only fields placed by the last draw are drawn, clicked, typed into or ticked, so fields
     * belonging to another tab take no input.
     */
    private final List<GuiTextField> fields = new ArrayList<GuiTextField>();

    /**
     * cursor is the y at which the next body row goes; buildingBody tells button() whether the new
     * control belongs to the clipped body; draggedSlider keeps a slider following the mouse until
     * release.
     */
    private int cursor; private boolean buildingBody; private Control draggedSlider;

    public HudEditor(HudController owner)
    {
        this.owner = owner;
        this.draft = ConfigStore.copy(owner.config);
        this.message = owner.store.notice;
    }

    @Override
    public void func_73866_w_()
    {
        // Turns on key repeat for text editing; func_146281_b turns it off again.
        Keyboard.enableRepeatEvents(true);
        // Caps the panel at 238 wide and leaves at least 24 units of field_146294_l for the
        // margins on narrow screens.
        panelW = Math.min(238, field_146294_l - 24);
        panelX = leftPanel ? 10 : field_146294_l - panelW - 10;
        this.search = field(0, "");
        this.name = field(1, "My Profile");
        this.xField = field(2, "");
        this.yField = field(3, "");
        this.color = field(4, "");
        this.nameColor = field(5, "");
        // nameColor holds a six-digit hex colour, so its limit is 6 instead of the 64 set in
        // field().
        nameColor.func_146203_f(6);
        refreshFields();
    }

    private GuiTextField field(int id, String text)
    {
        GuiTextField f = new GuiTextField(id, field_146289_q, 0, 0, 80, 16);
        f.func_146180_a(text);
        // Field id 1 is the profile name, whose limit of 32 matches the 32-character cap checked
        // by the Duplicate button.
        f.func_146203_f(id == 1 ? 32 : 64);
        return f;
    }

    private ClientConfig.Widget widget() { return draft.profile().widgets.get(selected); }

    private void refreshFields()
    {
        // The fields only exist once the setup method above has run; any call before that returns
        // without touching them.
        if (xField == null) return;
        // Shows the widget's resolved on-screen position, not its stored x/y, so the numbers typed
        // back into applyFields use the same coordinates.
        Bounds b = owner.renderer.bounds(selected, widget(), field_146294_l, field_146295_m);
        xField.func_146180_a(Integer.toString(Math.round(b.x)));
        yField.func_146180_a(Integer.toString(Math.round(b.y)));
        // Formats as six uppercase hex digits, e.g. accent 0xFF493F shows as "FF493F".
        color.func_146180_a(String.format(Locale.ROOT, "%06X", draft.profile().accent));
        nameColor.func_146180_a(String.format(Locale.ROOT, "%06X", widget().textColor));
    }

    /**
     * Changing the selection disarms a pending layout reset, so a confirm armed under one widget
     * cannot fire after switching.
     */
    private void select(String id) { selected = id; resetArmed = false; refreshFields(); }

    @Override public boolean func_73868_f() { return false; }

    @Override
    public void func_146281_b() { Keyboard.enableRepeatEvents(false); KeyBinding.func_74506_a(); }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial)
    {
        controls.clear(); fields.clear();
        // Recomputed each frame so the "<>" toggle and the FEATURES tab, which forces leftPanel
        // on, move the panel at once.
        panelX = leftPanel ? 10 : field_146294_l - panelW - 10;
        // Draws the draft profile, not owner.config, so changes show live; selected is passed so
        // the renderer can mark the chosen widget.
        owner.renderer.render(draft.profile(), field_146294_l, field_146295_m, true, selected);
        Theme.rect(panelX, 8, panelW, field_146295_m - 16, 0xF5101012);
        Theme.outline(panelX, 8, panelW, field_146295_m - 16, 0xFF63312D);
        owner.brand.draw(panelX + 9, 10, 180, 23);
        Theme.text("CLIENT  /  HUD EDITOR", panelX + 13, 35, Theme.MUTED);
        button(panelX + panelW - 24, 14, 17, 16, "<>", false, () -> leftPanel = !leftPanel);
        // Three tabs share the panel width minus 28 units of margins and gaps; at panelW 238 each
        // tab is 70 wide.
        int tabW = (panelW - 28) / 3;
        button(panelX + 10, 50, tabW, 19, "HUD", tab == 0, () -> { tab = 0; scroll = 0; });
        button(panelX + 14 + tabW, 50, tabW, 19, "FEATURES", tab == 2, () -> { tab = 2; scroll = 0; leftPanel = true; });
        button(panelX + 18 + tabW * 2, 50, tabW, 19, "PROFILES", tab == 1, () -> { tab = 1; scroll = 0; });
        int scale = new ScaledResolution(field_146297_k).func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // glScissor counts from the window's bottom edge in real pixels, hence the multiply by the
        // GUI scale; y 48 and height field_146295_m - 122 clip the body to 74..field_146295_m - 48
        // in top-down units, the same band used for clipping clicks and fields. Math.max stops a
        // negative height on very short screens.
        GL11.glScissor(panelX * scale, 48 * scale, panelW * scale, Math.max(0, (field_146295_m - 122) * scale));
        // Body rows start at 76 and move up by the scroll amount; every helper below advances
        // cursor by the height of the row it adds.
        cursor = 76 - scroll; buildingBody = true;
        // The finally block makes sure the scissor test is switched off and later controls are not
        // flagged as clipped, even if building a tab throws.
        try { if (tab == 0) hudControls(); else if (tab == 2) featureControls(); else profileControls(); }
        finally { buildingBody = false; GL11.glDisable(GL11.GL_SCISSOR_TEST); }
        // total is the content height in unscrolled terms; scroll is then clamped so the last row
        // can't rise above the visible body of field_146295_m - 126. Example: field_146295_m 326
        // gives a view of 200, and total 500 limits scroll to 300.
        total = Math.max(0, cursor + scroll - 76); scroll = Math.max(0, Math.min(scroll, Math.max(0, total - (field_146295_m - 126))));
        if (total > field_146295_m - 126)
        {
            // Thumb length is view squared over total with a floor of 14; view 200 and total 400
            // give a 100-unit thumb.
            int view = field_146295_m - 126, thumb = Math.max(14, view * view / Math.max(1, total));
            // The thumb travels view - thumb units as scroll goes 0..total - view; continuing the
            // example, scroll 100 puts it at 76 + 100 × 100 / 200 = 126.
            Theme.rect(panelX + panelW - 4, 76 + (float) (scroll * (view - thumb)) / Math.max(1, total - view), 2, thumb, 0xFF000000 | draft.profile().accent);
        }
        // Footer.
        Theme.rect(panelX + 1, field_146295_m - 48, panelW - 2, 39, 0xFF101012);
        // These hints depend on game state read from field_146297_k; any non-empty message takes
        // their place.
        String hint = tab == 2 ? "Live item preview / Esc cancels" : "Drag handles to resize / Esc cancels";
        if (tab == 2 && field_146297_k.field_71474_y.field_74320_O != 0) hint = "Use first person to preview items";
        else if (tab == 2 && field_146297_k.field_71439_g != null && field_146297_k.field_71439_g.func_70694_bm() == null) hint = "Hold an item to preview it";
        String shown = message.isEmpty() ? hint : message;
        Theme.text(field_146289_q.func_78269_a(shown, panelW - 18), panelX + 9, field_146295_m - 44, Theme.MUTED);
        button(panelX + 10, field_146295_m - 30, (panelW - 26) / 2, 18, "Cancel", false, () -> field_146297_k.func_147108_a(null));
        // Save Profile and Cancel are built after buildingBody has gone false, so they stay in the
        // fixed footer and are never clipped.
        button(panelX + 16 + (panelW - 26) / 2, field_146295_m - 30, (panelW - 26) / 2, 18, "Save Profile", true, this::save);
        for (Control c : controls)
        {
            // Body controls that stick out of the scissor band are skipped; they are invisible
            // anyway, and the click handler ignores them the same way.
            if (c.clipped && (c.y < 74 || c.y + c.h > field_146295_m - 48)) continue;
            if (c.setter != null)
            {
                Theme.text(field_146289_q.func_78269_a(c.label, 82), c.x, c.y + 5, Theme.MUTED);
                // The slider track begins 86 units in, after the label, and leaves 46 units on the
                // right for the value text; percent is where value falls between min and max, 0 at
                // min and 1 at max.
                float tx = c.x + 86, tw = Math.max(1, c.w - 132), percent = (c.value - c.min) / (c.max - c.min);
                Theme.rect(tx, c.y + 8, tw, 3, 0xFF393236); Theme.rect(tx, c.y + 8, tw * percent, 3, 0xFF000000 | draft.profile().accent);
                Theme.rect(tx + tw * percent - 2, c.y + 5, 5, 9, 0xFFECE8E5);
                Theme.text(c.valueLabel, c.x + c.w - field_146289_q.func_78256_a(c.valueLabel), c.y + 5, Theme.TEXT);
            }
            else
            {
                // Active controls get a fixed highlight; other buttons lighten while the mouse is
                // over them.
                Theme.rect(c.x, c.y, c.w, c.h, c.active ? 0xFF51221F : (c.hit(mouseX, mouseY) ? 0xFF302427 : 0xFF19191D));
                Theme.outline(c.x, c.y, c.w, c.h, c.active ? 0xFF000000 | draft.profile().accent : 0xFF393236);
                Theme.center(field_146289_q.func_78269_a(c.label, c.w - 8), c.x + c.w / 2f, c.y + (c.h - 8) / 2f, c.active ? Theme.TEXT : Theme.MUTED);
            }
        }
        for (GuiTextField f : fields)
            if (f.field_146210_g >= 74 && f.field_146210_g + 16 <= field_146295_m - 48) f.func_146194_f();
        // While dragging with snap on, centre guides show the axes that the drag code pulls
        // widgets onto.
        if (dragging && draft.profile().snap)
        {
            Theme.rect(field_146294_l / 2f, 0, 1, field_146295_m, 0x55797172);
            Theme.rect(0, field_146295_m / 2f, field_146294_l, 1, 0x55797172);
        }
        Theme.restore();
    }

    private void button(int x, int y, int w, int h, String label, boolean active, Runnable action)
    {
        Control c = new Control(x, y, w, h, label, active, action);
        // Buttons made while a tab body is being built scroll and clip with it; header and footer
        // buttons do not.
        c.clipped = buildingBody;
        controls.add(c);
    }

    private void slider(String label, float value, float min, float max, Consumer<Float> setter)
    {
        // Shows the value as a whole percentage, so 0.75 is labelled "75%".
        slider(label, value, min, max, Math.round(value * 100) + "%", setter);
    }

    private void slider(String label, float value, float min, float max, String shown, Consumer<Float> setter)
    {
        Control c = new Control(panelX + 10, cursor, panelW - 20, 18, label, false, null);
        // Sliders are only created inside tab bodies, so they are always clipped.
        c.clipped = true; c.value = value; c.min = min; c.max = max;
        c.valueLabel = shown; c.setter = setter;
        controls.add(c); cursor += 22;
    }

    private void slide(Control c, int mouseX)
    {
        // Maps the mouse x over the same track drawn in the render loop; with a control 218 wide
        // the track is 86 long, so a mouse 43 units into it gives percent 0.5 and min + 0.5 × (max
        // - min).
        float percent = Bounds.clamp((float)(mouseX - (c.x + 86)) / Math.max(1, c.w - 132));
        c.setter.accept(c.min + percent * (c.max - c.min));
        // Refreshes because a slider such as Scale changes the widget's size and so its shown
        // position.
        refreshFields();
    }

    private void full(String label, boolean active, Runnable action)
    {
        button(panelX + 10, cursor, panelW - 20, 18, label, active, action); cursor += 22;
    }

    private void pair(String left, String right, Runnable leftAction, Runnable rightAction)
    {
        // Two equal buttons with a 4-unit gap and 10-unit margins; panelW 238 gives two 107-wide
        // buttons.
        int w = (panelW - 24) / 2;
        button(panelX + 10, cursor, w, 18, left, false, leftAction);
        button(panelX + 14 + w, cursor, w, 18, right, false, rightAction);
        cursor += 22;
    }

    /**
     * Titles are drawn straight away and are not controls, so they respond to no clicks.
     */
    private void title(String label) { Theme.text(label, panelX + 11, cursor + 3, Theme.TEXT); cursor += 18; }

    private void putField(GuiTextField field, int x, int y, int width)
    {
        // Fields are moved to their place on every draw, so their position always matches the
        // current scroll.
        field.field_146209_f = x; field.field_146210_g = y; field.field_146218_h = width;
        fields.add(field);
    }

    private void hudControls()
    {
        Theme.text("Search", panelX + 11, cursor + 4, Theme.MUTED);
        putField(search, panelX + 56, cursor, panelW - 66); cursor += 23;
        // IDS and LABELS are read as parallel arrays, the label at i naming the widget id at i.
        for (int i = 0; i < ClientConfig.IDS.length; i++)
        {
            String id = ClientConfig.IDS[i]; ClientConfig.Widget w = draft.profile().widgets.get(id);
            // Case-insensitive substring filter on the label; rows that don't match are skipped
            // and take no space.
            if (!ClientConfig.LABELS[i].toLowerCase(Locale.ROOT).contains(search.func_146179_b().toLowerCase(Locale.ROOT))) continue;
            // id and w are captured per row, so each row's lambdas act on their own widget no
            // matter when they are clicked.
            button(panelX + 10, cursor, panelW - 58, 17, ClientConfig.LABELS[i], selected.equals(id), () -> select(id));
            button(panelX + panelW - 44, cursor, 34, 17, w.enabled ? "ON" : "OFF", w.enabled, () -> w.enabled = !w.enabled);
            cursor += 20;
        }
        cursor += 4; title("SELECTED  /  " + selected.toUpperCase(Locale.ROOT));
        ClientConfig.Widget w = widget();
        Theme.text("X", panelX + 11, cursor + 4, Theme.MUTED); putField(xField, panelX + 24, cursor, 62);
        Theme.text("Y", panelX + 92, cursor + 4, Theme.MUTED); putField(yField, panelX + 104, cursor, 62);
        button(panelX + panelW - 60, cursor, 50, 17, "Apply", false, this::applyFields); cursor += 23;
        // For the minimap the value shows its size in pixels, Minimap.DIAMETER times the scale,
        // instead of a percentage.
        if (selected.equals("minimap")) slider("Map size", w.scale, 0.5F, 2F, Math.round(Minimap.DIAMETER * w.scale) + "px", value -> w.scale = value);
        else slider("Scale", w.scale, 0.5F, 2F, value -> w.scale = value);
        slider("Panel opacity", w.opacity, 0F, 1F, value -> w.opacity = value);
        pair("Panel " + (w.background ? "ON" : "OFF"), "Border " + (w.border ? "ON" : "OFF"), () -> w.background = !w.background, () -> w.border = !w.border);
        // Raise widget removes the entry and puts it back under the same key; for a map that keeps
        // insertion order this moves it last, and the click handler, which walks keys in reverse,
        // then tests it first.
        pair("Snap " + (draft.profile().snap ? "ON" : "OFF"), "Raise widget", () -> draft.profile().snap = !draft.profile().snap, () -> { draft.profile().widgets.remove(selected); draft.profile().widgets.put(selected, w); });
        if (selected.equals("minimap"))
        {
            full("Direction labels: " + (w.labels ? "ON" : "OFF"), w.labels, () -> w.labels = !w.labels);
            title("North up / nearby surface terrain");
        }
        else if (selected.equals("compass"))
        {
            // Width steps by 10 and is held between 80 and 500.
            pair("Width -", w.width + "px  +", () -> w.width = Math.max(80, w.width - 10), () -> w.width = Math.min(500, w.width + 10));
            full("Direction labels: " + (w.labels ? "ON" : "OFF"), w.labels, () -> w.labels = !w.labels);
        }
        else if (selected.equals("armor"))
        {
            // Style cycles Compact → Detailed → Icon only → Compact; it refreshes the fields
            // because the style can change the widget's bounds.
            full("Style: " + w.style, false, () -> { w.style = next(w.style, "Compact", "Detailed", "Icon only"); refreshFields(); });
            full("Durability: " + w.format, false, () -> w.format = next(w.format, "percent", "remaining/max", "remaining", "used"));
            pair(w.horizontal ? "Horizontal" : "Vertical", "Held item " + (w.held ? "ON" : "OFF"), () -> w.horizontal = !w.horizontal, () -> w.held = !w.held);
            pair("Empty slots " + (w.empty ? "ON" : "OFF"), "Names " + (w.names ? "ON" : "OFF"), () -> w.empty = !w.empty, () -> w.names = !w.names);
            // Spacing steps by 2 and wraps through (spacing + 2) % 14, so 12 goes back to 0.
            pair("Bars " + (w.bars ? "ON" : "OFF"), "Spacing " + w.spacing, () -> w.bars = !w.bars, () -> w.spacing = (w.spacing + 2) % 14);
            // Amber rises by 5 and drops from 100 to 25, but never below the red value; red rises
            // by 5 until it reaches the amber value, then drops to 0. Example: amber 25, red 20 →
            // red 25 → red 0.
            pair("Amber <= " + w.warning + "%", "Red <= " + w.danger + "%",
                () -> w.warning = Math.max(w.danger, w.warning >= 100 ? 25 : w.warning + 5),
                () -> w.danger = w.danger >= w.warning ? 0 : w.danger + 5);
        }
        else if (selected.equals("potions"))
        {
            full("Sort: " + w.sort, false, () -> w.sort = next(w.sort, "Duration", "Name"));
        }
        else if (selected.equals("scoreboard"))
            full("Sidebar visible: " + (!w.hidden ? "ON" : "OFF"), !w.hidden, () -> w.hidden = !w.hidden);
        if (selected.equals("cooldowns"))
        {
            title("COOLDOWN NAME COLOR");
            pair("Name: Red", "Name: Green", () -> setNameColor(0xFF5555), () -> setNameColor(0x55FF55));
            pair("Name: Blue", "Name: Gold", () -> setNameColor(0x55AAFF), () -> setNameColor(0xFFAA00));
            pair("Name: White", "Name: Purple", () -> setNameColor(0xECE8E5), () -> setNameColor(0xDD77FF));
            putField(nameColor, panelX + 10, cursor, panelW - 87);
            button(panelX + panelW - 70, cursor, 60, 17, "Apply hex", false, this::applyNameColor); cursor += 24;
            title("Status: green ready / red waiting");
        }
        else pair("Text: White", "Text: Warm", () -> w.textColor = 0xECE8E5, () -> w.textColor = 0xFFD7AE);
        // Resets only the selected widget, to its entry in the Showcase preset (preset(false)).
        full("Reset selected", false, () -> { draft.profile().widgets.put(selected, ClientConfig.preset(false).widgets.get(selected)); refreshFields(); });
        title("THEME");
        pair("Scorch", "Ember", () -> { draft.profile().accent = 0xFF493F; refreshFields(); }, () -> { draft.profile().accent = 0xFF7B34; refreshFields(); });
        pair("Gold", "Ash", () -> { draft.profile().accent = 0xF7C64A; refreshFields(); }, () -> { draft.profile().accent = 0xA9A9B0; refreshFields(); });
        putField(color, panelX + 10, cursor, panelW - 87);
        button(panelX + panelW - 70, cursor, 60, 17, "Hex color", false, this::applyColor); cursor += 24;
        title("LAYOUT PRESETS");
        pair("Competitive", "Showcase", () -> preset(true), () -> preset(false));
        // The first click arms; the second replaces the whole active profile with the Showcase
        // preset.
        full(resetArmed ? "Confirm reset layout" : "Reset layout", resetArmed, () -> { if (resetArmed) { draft.profiles.put(draft.active, ClientConfig.preset(false)); resetArmed = false; refreshFields(); } else resetArmed = true; });
        String toggleKey = GameSettings.func_74298_c(owner.editorKey.func_151463_i()); int keyConflicts = 0;
        // Counts every other binding in field_146297_k.field_71474_y.field_74324_K that shares the
        // editor key's code, so the title can flag a clash.
        for (KeyBinding binding : field_146297_k.field_71474_y.field_74324_K) if (binding != owner.editorKey && binding.func_151463_i() == owner.editorKey.func_151463_i()) keyConflicts++;
        title("Editor key: " + toggleKey + (keyConflicts > 0 ? " (CONFLICT)" : ""));
        // The message is set before the switch so it is shown when Controls returns to this
        // screen, which is passed as its parent, still holding the unsaved draft.
        full("Rebind in Minecraft Controls", false, () -> { message = "Save changes before opening Controls"; field_146297_k.func_147108_a(new GuiControls(this, field_146297_k.field_71474_y)); });
    }

    private void featureControls()
    {
        FeatureSettings f = draft.profile().features;
        title("HELD ITEMS / ARMS");
        full("Compact held items: " + (f.compactHands ? "ON" : "OFF"), f.compactHands, () -> f.compactHands = !f.compactHands);
        slider("Item size", f.handItemScale, 0.40F, 1F, value -> f.handItemScale = value);
        slider("Item offset X", f.handOffsetX, -0.30F, 0.30F, value -> f.handOffsetX = value);
        slider("Item offset Y", f.handOffsetY, -0.30F, 0.30F, value -> f.handOffsetY = value);
        full("Show arm with held item: " + (f.showHeldArm ? "ON" : "OFF"), f.showHeldArm, () -> f.showHeldArm = !f.showHeldArm);
        full("Reset held item settings", false, () -> f.resetCompactHands());
        title("GEAR / BUFF WARNINGS");
        full("Armor flash: " + (f.armorFlash ? "ON" : "OFF"), f.armorFlash, () -> f.armorFlash = !f.armorFlash);
        full("Buff flash: " + (f.potionFlash ? "ON" : "OFF"), f.potionFlash, () -> f.potionFlash = !f.potionFlash);
        full("Quiet warning sound: " + (f.warningSound ? "ON" : "OFF"), f.warningSound, () -> f.warningSound = !f.warningSound);
        // Steps the warning time by 5 seconds from 5 up to 30, then back to 5.
        full("Buff warning: " + f.potionSeconds + " seconds", false, () -> f.potionSeconds = f.potionSeconds >= 30 ? 5 : f.potionSeconds + 5);
        title("Armor threshold: HUD > Armor > Red");
        for (int effect : new int[]{1, 5, 10, 11, 12, 22})
        {
            Potion p = Potion.field_76425_a[effect];
            full(StatCollector.func_74838_a(p.func_76393_a()) + ": " + (f.watches(effect) ? "ON" : "OFF"), f.watches(effect), () -> {
                // The watched effects are stored as one comma-separated string; a blank entry left
                // over from splitting is dropped, then the effect id is removed if present or
                // added if not. Example: "1,5" toggling 5 gives "1", toggling 10 gives "1,5,10".
                LinkedHashSet<String> ids = new LinkedHashSet<String>(Arrays.asList(f.buffs.split(",")));
                ids.remove(""); String id = Integer.toString(effect);
                if (!ids.remove(id)) ids.add(id);
                f.buffs = String.join(",", ids);
            });
        }
        title("COMPETITIVE DISPLAY");
        full("Toggle sprint: " + (f.toggleSprint ? "ON" : "OFF"), f.toggleSprint, () -> f.toggleSprint = !f.toggleSprint);
        full("Hold zoom: " + (f.zoom ? "ON" : "OFF"), f.zoom, () -> f.zoom = !f.zoom);
        // Cycles zoom through whole steps from 2x to 8x, then back to 2x.
        full("Zoom strength: " + Math.round(f.zoomFactor) + "x", false, () -> f.zoomFactor = f.zoomFactor >= 8F ? 2F : f.zoomFactor + 1F);
        full("Lower fire: " + (f.lowFire ? "ON" : "OFF"), f.lowFire, () -> f.lowFire = !f.lowFire);
        slider("Fire height", f.fireHeight, 0.15F, 0.65F, value -> f.fireHeight = value);
        // particles runs -1..2 and is shifted by one to index the four labels, so -1 shows
        // "Minecraft setting"; after 2 it wraps to -1.
        full("Particles: " + new String[]{"Minecraft setting", "All", "Decreased", "Minimal"}[f.particles + 1], false, () -> f.particles = f.particles >= 2 ? -1 : f.particles + 1);
        title("NAVIGATION");
        full("Waypoints: " + (f.waypoints ? "ON" : "OFF"), f.waypoints, () -> f.waypoints = !f.waypoints);
        full("Save death waypoint: " + (f.deathWaypoint ? "ON" : "OFF"), f.deathWaypoint, () -> f.deathWaypoint = !f.deathWaypoint);
        full("Chunk borders: " + (f.chunkBorders ? "ON" : "OFF"), f.chunkBorders, () -> f.chunkBorders = !f.chunkBorders);
        full("Manage saved waypoints", false, () -> field_146297_k.func_147108_a(new WaypointScreen(owner, this)));
        title("KEYS / Minecraft Controls");
        for (KeyBinding key : new KeyBinding[]{owner.features.sprintKey, owner.features.zoomKey, owner.features.waypointKey, owner.features.bordersKey})
        {
            int conflicts = 0;
            for (KeyBinding other : field_146297_k.field_71474_y.field_74324_K)
                if (other != key && other.func_151463_i() == key.func_151463_i()) conflicts++;
            // The title strips a fixed prefix from the binding's description and flags a key code
            // shared with any other binding.
            title(GameSettings.func_74298_c(key.func_151463_i()) + ": " + key.func_151464_g().replace("Scorch ", "") + (conflicts > 0 ? " (CONFLICT)" : ""));
        }
        full("Rebind in Minecraft Controls", false, () -> field_146297_k.func_147108_a(new GuiControls(this, field_146297_k.field_71474_y)));
        title("Server panels use live Scorch data.");
    }

    /**
     * Returns the choice after the one equal to value, wrapping from last to first; an unknown or
     * null value gives the first choice.
     */
    private static String next(String value, String... choices)
    {
        for (int i = 0; i < choices.length; i++) if (choices[i].equals(value)) return choices[(i + 1) % choices.length];
        return choices[0];
    }

    private void preset(boolean competitive)
    {
        // Overwrites the active profile in the draft only; nothing is stored until Save.
        draft.profiles.put(draft.active, ClientConfig.preset(competitive));
        refreshFields(); message = "Preset applied to draft";
    }

    private void profileControls()
    {
        title("SAVED LAYOUTS");
        for (String profile : new ArrayList<String>(draft.profiles.keySet()))
            full(profile, profile.equals(draft.active), () -> {
                draft.active = profile; deleteArmed = false; resetArmed = false; refreshFields();
            });
        title("NEW PROFILE NAME");
        putField(name, panelX + 10, cursor, panelW - 20); cursor += 24;
        full("Duplicate current layout", false, () -> {
            String p = name.func_146179_b().trim();
            // Names must be 1–32 letters, digits, spaces, underscores or hyphens after trimming,
            // must be new, and the draft may hold at most 32 profiles.
            if (!p.matches("[A-Za-z0-9 _-]{1,32}") || draft.profiles.containsKey(p) || draft.profiles.size() >= 32)
            { message = "Use a unique name (letters/numbers)"; return; }
            // The new entry is taken from ConfigStore.copy(draft), not from draft.profile()
            // itself, and then becomes the active profile.
            ClientConfig copy = ConfigStore.copy(draft);
            draft.profiles.put(p, copy.profile());
            draft.active = p; refreshFields();
        });
        full(deleteArmed ? "Confirm delete profile" : "Delete selected profile", deleteArmed, () -> {
            // Refuses when only one profile is left, even if the button is armed.
            if (draft.profiles.size() == 1) { message = "Keep at least one profile"; return; }
            if (!deleteArmed) { deleteArmed = true; return; }
            draft.profiles.remove(draft.active);
            // The first remaining key becomes the active profile, so draft.active always names an
            // existing entry.
            draft.active = draft.profiles.keySet().iterator().next(); deleteArmed = false; refreshFields();
        });
        title("Save commits every profile.");
        title("Cancel discards this edit session.");
    }

    private void applyFields()
    {
        try
        {
            float x = Float.parseFloat(xField.func_146179_b()), y = Float.parseFloat(yField.func_146179_b());
            // Float.parseFloat accepts "NaN" and "Infinity", so those are rejected here; text that
            // doesn't parse throws NumberFormatException, and both cases end in the catch below.
            if (!Float.isFinite(x) || !Float.isFinite(y)) throw new IllegalArgumentException();
            Bounds b = owner.renderer.bounds(selected, widget(), field_146294_l, field_146295_m);
            // The typed values are screen positions; Bounds.anchor turns them into the widget's
            // stored x/y using the screen size and the widget's own size.
            widget().x = Bounds.anchor(x, field_146294_l, b.w); widget().y = Bounds.anchor(y, field_146295_m, b.h);
            refreshFields(); message = "Position updated";
        }
        catch (RuntimeException e) { message = "Enter finite X/Y positions"; }
    }

    private void applyColor()
    {
        try
        {
            String value = color.func_146179_b();
            // Exactly six hex digits are needed, so the parsed value is at most 0xFFFFFF and fits
            // in an int.
            if (!value.matches("[0-9a-fA-F]{6}")) throw new IllegalArgumentException();
            draft.profile().accent = Integer.parseInt(value, 16); message = "Accent updated";
        } catch (RuntimeException e) { message = "Use six hexadecimal digits"; }
    }

    private void setNameColor(int value)
    {
        widget().textColor = value; refreshFields(); message = "Cooldown name color updated";
    }

    private void applyNameColor()
    {
        try
        {
            String value = nameColor.func_146179_b();
            if (!value.matches("[0-9a-fA-F]{6}")) throw new IllegalArgumentException();
            setNameColor(Integer.parseInt(value, 16));
        }
        catch (RuntimeException e) { message = "Use six hexadecimal digits"; }
    }

    private void save()
    {
        // The store writes first; only if it doesn't throw is owner.config replaced and the screen
        // closed, so a failure keeps the editor and the draft open with the error in the footer.
        try { owner.store.save(draft); owner.config = ConfigStore.copy(draft); field_146297_k.func_147108_a(null); }
        catch (Exception e) { message = "Save failed: " + e.getMessage(); }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException
    {
        // Clicks outside the panel go to the HUD preview: text fields lose focus and the widget
        // under the mouse is picked.
        if (x < panelX || x > panelX + panelW)
        {
            for (GuiTextField f : fields) f.func_146195_b(false);
            List<String> ids = new ArrayList<String>(draft.profile().widgets.keySet());
            // Walks the widgets in reverse key order, so when widgets overlap the one later in the
            // map wins; disabled widgets can't be picked.
            Collections.reverse(ids);
            for (String id : ids)
            {
                ClientConfig.Widget w = draft.profile().widgets.get(id);
                if (!w.enabled) continue;
                Bounds b = owner.renderer.bounds(id, w, field_146294_l, field_146295_m);
                if (!b.contains(x, y)) continue;
                select(id);
                // A click in the 9×9 corner at the bottom right of the widget starts a resize;
                // anywhere else starts a drag.
                this.resizing = x >= b.x + b.w - 9 && y >= b.y + b.h - 9;
                this.dragging = !resizing;
                grabX = x - b.x; grabY = y - b.y; startScale = w.scale; startMouseX = x;
                return;
            }
            return;
        }
        // Only left clicks reach controls; the first hit runs and ends the handler, and body
        // controls outside the 74..field_146295_m - 48 band are ignored.
        if (button == 0) for (Control c : controls)
        {
            if (c.hit(x, y) && (!c.clipped || c.y >= 74 && c.y + c.h <= field_146295_m - 48))
            { if (c.setter != null) { draggedSlider = c; slide(c, x); } else c.action.run(); return; }
        }
        for (GuiTextField f : fields)
            if (f.field_146210_g >= 74 && f.field_146210_g + 16 <= field_146295_m - 48) f.func_146192_a(x, y, button);
    }

    @Override
    protected void func_146273_a(int x, int y, int button, long elapsed)
    {
        if (button != 0) return;
        if (draggedSlider != null) { slide(draggedSlider, x); return; }
        ClientConfig.Widget w = widget();
        // Scale changes by 1 per 120 units of horizontal movement from where the resize began,
        // held to 0.5..2; starting at 1.0, moving 60 right gives 1.5.
        if (resizing) w.scale = Math.max(0.50F, Math.min(2.0F, startScale + (x - startMouseX) / 120F));
        else if (dragging)
        {
            Bounds b = owner.renderer.bounds(selected, w, field_146294_l, field_146295_m);
            float nx = x - grabX, ny = y - grabY;
            if (draft.profile().snap)
            {
                // With snap on, positions round to a 4-unit grid (101 becomes 100), then a widget
                // whose centre is within 5 units of the screen's middle line is centred exactly on
                // it.
                nx = Math.round(nx / 4) * 4; ny = Math.round(ny / 4) * 4;
                if (Math.abs(nx + b.w / 2f - field_146294_l / 2f) < 5) nx = (field_146294_l - b.w) / 2f;
                if (Math.abs(ny + b.h / 2f - field_146295_m / 2f) < 5) ny = (field_146295_m - b.h) / 2f;
            }
            w.x = Bounds.anchor(nx, field_146294_l, b.w); w.y = Bounds.anchor(ny, field_146295_m, b.h);
        }
        if (resizing || dragging) refreshFields();
    }

    /**
     * Any mouse release ends a drag, a resize or a slider drag.
     */
    @Override protected void func_146286_b(int x, int y, int button) { dragging = resizing = false; draggedSlider = null; }

    @Override
    public void func_146274_d() throws IOException
    {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Scales Mouse.getEventX() by field_146294_l over field_146297_k.field_71443_c so it can
        // be compared with panelX; wheel events outside the panel are ignored.
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        if (wheel == 0 || x < panelX || x >= panelX + panelW) return;
        // Each wheel notch moves 28 units, scrolling down on a negative wheel value, and stays in
        // the same range as the clamp in the draw method.
        scroll = Math.max(0, Math.min(Math.max(0, total - (field_146295_m - 126)), scroll + (wheel < 0 ? 28 : -28)));
        // Fields lose focus since scrolling moves them, possibly out of the visible band.
        for (GuiTextField f : fields) f.func_146195_b(false);
    }

    @Override
    protected void func_73869_a(char character, int code) throws IOException
    {
        // Esc closes without saving, so the draft and all its edits are discarded.
        if (code == Keyboard.KEY_ESCAPE) { field_146297_k.func_147108_a(null); return; }
        for (GuiTextField f : fields)
            if (f.func_146206_l())
            {
                if (code == Keyboard.KEY_RETURN)
                {
                    if (f == xField || f == yField) applyFields();
                    if (f == color) applyColor();
                    if (f == nameColor) applyNameColor();
                    f.func_146195_b(false);
                }
                else f.func_146201_a(character, code); return;
            }
        // Arrow keys nudge the selected widget by 1 unit, or by 10 when func_146272_n() returns
        // true, through the same Bounds.anchor conversion as dragging.
        int dx = code == Keyboard.KEY_LEFT ? -1 : code == Keyboard.KEY_RIGHT ? 1 : 0;
        int dy = code == Keyboard.KEY_UP ? -1 : code == Keyboard.KEY_DOWN ? 1 : 0;
        if (dx != 0 || dy != 0)
        {
            Bounds b = owner.renderer.bounds(selected, widget(), field_146294_l, field_146295_m);
            int step = func_146272_n() ? 10 : 1;
            widget().x = Bounds.anchor(b.x + dx * step, field_146294_l, b.w);
            widget().y = Bounds.anchor(b.y + dy * step, field_146295_m, b.h);
            refreshFields();
        }
    }

    /**
     * Ticks only the fields that were placed by the last draw.
     */
    @Override public void func_73876_c() { for (GuiTextField f : fields) f.func_146178_a(); }
}
