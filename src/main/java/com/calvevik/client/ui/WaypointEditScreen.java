/*
 * A form that edits a copy of one waypoint and writes it to the store only on a successful save.
 * The constructor makes a draft copy. Init builds five text fields (name, X, Y, Z, hex color) plus
 * the buttons. Toggle buttons change the draft directly, but typed text stays in the fields until
 * Save parses it. Save checks that the player's scope and dimension match the waypoint, parses and
 * validates the text, then adds or updates and returns to the parent. Any exception from an action
 * becomes the error line drawn under the form.
 */
package com.calvevik.client.ui;

import com.calvevik.client.HudController;
import com.calvevik.client.model.WaypointStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

public final class WaypointEditScreen extends GuiScreen {
    private final HudController owner; private final GuiScreen parent;
    /**
     * original is null when creating, which picks the title and chooses add over update on save.
     */
    private final WaypointStore.Point original; private final WaypointStore.Point draft;
    private final List<GuiTextField> fields = new ArrayList<>();
    /**
     * preset counts presses of the color preset button. error holds the last failure text, and
     * empty means no error.
     */
    private int left, top, preset; private String error = "";
    private static final int[] COLORS = {0x68D985, 0xFF493F, 0x53AEFF, 0xFFBE55, 0xC581FF, 0xFFFFFF};

    public WaypointEditScreen(HudController owner, GuiScreen parent,
                              WaypointStore.Point point, boolean create) {
        this.owner = owner; this.parent = parent;
        // point is copied even when creating, so a non-null point is required in both modes.
        original = create ? null : point; draft = point.copy();
    }

    @Override public void func_73866_w_() {
        // Centres a 300-wide form with left = width/2 - 150.
        Keyboard.enableRepeatEvents(true); left = this.field_146294_l / 2 - 150;
        // Centres a 230-tall form but never above 3, so a height of 200 gives max(3, -15) = 3.
        top = Math.max(3, (this.field_146295_m - 230) / 2);
        String[] values = {draft.name, Double.toString(draft.x), Double.toString(draft.y),
                Double.toString(draft.z), String.format(Locale.ROOT, "%06X", draft.color)};
        // On a later init, such as after a resize, the typed text is kept instead of being reset
        // from the draft; this relies on fields being created in the same order as values.
        if (!fields.isEmpty()) for (int i = 0; i < values.length; i++) values[i] = fields.get(i).func_146179_b();
        fields.clear(); field(0, left, top + 35, 300, values[0], 32);
        for (int i = 1; i <= 3; i++) field(i, left + (i - 1) * 103, top + 72, 94, values[i], 24);
        // Seven characters let an optional leading # fit with six hex digits.
        field(4, left, top + 109, 84, values[4], 7); fields.get(0).func_146195_b(true); buttons();
    }

    private void field(int id, int x, int y, int w, String value, int max) {
        GuiTextField f = new GuiTextField(id, this.field_146289_q, x, y, w, 18);
        f.func_146203_f(max); f.func_146180_a(value); fields.add(f);
    }

    private void buttons() {
        // Buttons are rebuilt after every handled press so their labels show the draft's current
        // values.
        this.field_146292_n.clear();
        this.field_146292_n.add(new GuiButton(1, left + 90, top + 108, 72, 20, "Color preset"));
        this.field_146292_n.add(new GuiButton(2, left + 168, top + 108, 132, 20, "Use my position"));
        this.field_146292_n.add(new GuiButton(3, left, top + 137, 96, 20, "Beam: " + on(draft.beam)));
        this.field_146292_n.add(new GuiButton(4, left + 102, top + 137, 96, 20, "Label: " + on(draft.label)));
        this.field_146292_n.add(new GuiButton(5, left + 204, top + 137, 96, 20, "Compass: " + on(draft.compass)));
        this.field_146292_n.add(new GuiButton(6, left, top + 163, 147, 20, "Height: " + draft.beamHeight + " blocks"));
        this.field_146292_n.add(new GuiButton(7, left + 153, top + 163, 147, 20, "Width: " + draft.beamWidth));
        this.field_146292_n.add(new GuiButton(8, left, top + 207, 147, 20, "Save waypoint"));
        this.field_146292_n.add(new GuiButton(9, left + 153, top + 207, 147, 20, "Cancel"));
    }

    private String on(boolean value) { return value ? "ON" : "OFF"; }

    @Override public void func_73863_a(int x, int y, float partial) {
        this.func_146276_q_(); Theme.rect(left - 8, top - 3, 316, 234, 0xF5101114);
        Theme.center(original == null ? "NEW WAYPOINT" : "EDIT WAYPOINT", this.field_146294_l / 2f,
                top + 2, Theme.TEXT);
        Theme.text("Name", left, top + 23, Theme.MUTED);
        for (int i = 0; i < 3; i++) Theme.text(new String[]{"X", "Y", "Z"}[i], left + i * 103, top + 60, Theme.MUTED);
        Theme.text("Color (hex RGB)", left, top + 97, Theme.MUTED);
        for (GuiTextField f : fields) f.func_146194_f();
        try {
            // The swatch is drawn only when the color text parses as hex; any parse failure simply
            // skips it.
            Theme.rect(left + 78, top + 111, 4, 14,
                    0xFF000000 | Integer.parseInt(fields.get(4).func_146179_b().replace("#", ""), 16));
        } catch (Exception ignored) {}
        Theme.text(this.field_146289_q.func_78269_a(error.isEmpty()
                ? "Only saved locations; no world blocks are changed." : error, 300),
                left, top + 192, error.isEmpty() ? Theme.MUTED : 0xFF7167);
        super.func_73863_a(x, y, partial);
    }

    @Override protected void func_146284_a(GuiButton button) {
        try {
            switch (button.field_146127_k) {
                // Cycles through COLORS, so the seventh press wraps to index 0. Only the field
                // text changes here; draft.color is set on save.
                case 1 -> fields.get(4).func_146180_a(String.format(Locale.ROOT, "%06X",
                        COLORS[preset++ % COLORS.length]));
                // Fills only the coordinate fields with the player's position; nothing is stored
                // until Save.
                case 2 -> { if (this.field_146297_k.field_71439_g != null) {
                        fields.get(1).func_146180_a(Double.toString(this.field_146297_k.field_71439_g.field_70165_t));
                        fields.get(2).func_146180_a(Double.toString(this.field_146297_k.field_71439_g.field_70163_u));
                        fields.get(3).func_146180_a(Double.toString(this.field_146297_k.field_71439_g.field_70161_v)); } }
                case 3 -> draft.beam = !draft.beam;
                case 4 -> draft.label = !draft.label;
                case 5 -> draft.compass = !draft.compass;
                // Doubles up to 256 and then wraps: 32, 64, 128, 256, 32. A value of 200 goes to
                // min(256, 400) = 256.
                case 6 -> draft.beamHeight = draft.beamHeight >= 256 ? 32 : Math.min(256, draft.beamHeight * 2);
                // Cycles 0.35, 0.7, 1.4. Anything below 0.7 goes to 0.7, anything below 1.4 goes
                // to 1.4, and anything else goes to 0.35.
                case 7 -> draft.beamWidth = draft.beamWidth < 0.7f ? 0.7f : draft.beamWidth < 1.4f ? 1.4f : 0.35f;
                case 8 -> {
                    // Saving is refused unless a player exists and both the current scope and the
                    // dimension equal the waypoint's. The thrown message becomes error.
                    if (this.field_146297_k.field_71439_g == null || !owner.features.scope().equals(draft.scope)
                            || this.field_146297_k.field_71439_g.field_71093_bK != draft.dimension)
                        throw new IllegalArgumentException("Return to this waypoint's server/dimension");
                    // Draft fields are assigned before the color and validate checks; a failure
                    // there leaves the draft partly changed, but the store is not touched.
                    draft.name = fields.get(0).func_146179_b().trim();
                    draft.x = Double.parseDouble(fields.get(1).func_146179_b());
                    draft.y = Double.parseDouble(fields.get(2).func_146179_b());
                    draft.z = Double.parseDouble(fields.get(3).func_146179_b());
                    String color = fields.get(4).func_146179_b().trim();
                    // Requires exactly six hex digits with an optional #, so the parse below
                    // cannot throw.
                    if (!color.matches("#?[A-Fa-f0-9]{6}")) throw new IllegalArgumentException("Use six hex digits for color");
                    draft.color = Integer.parseInt(color.replace("#", ""), 16); draft.validate();
                    if (original == null) owner.features.waypoints.add(draft);
                    else owner.features.waypoints.update(original, draft);
                    // Returning skips buttons(), because this screen is being replaced.
                    this.field_146297_k.func_147108_a(parent); return;
                }
                case 9 -> { this.field_146297_k.func_147108_a(parent); return; }
            }
            buttons();
        } catch (Exception e) { error = e instanceof NumberFormatException
                ? "Enter valid X, Y and Z coordinates" : e.getMessage() == null ? "Could not save waypoint" : e.getMessage(); }
    }

    @Override public void func_73876_c() { for (GuiTextField f : fields) f.func_146178_a(); }
    @Override protected void func_73864_a(int x, int y, int button) throws IOException {
        // Every field gets the click, so focus can move to whichever field was clicked.
        super.func_73864_a(x, y, button); for (GuiTextField f : fields) f.func_146192_a(x, y, button);
    }

    @Override protected void func_73869_a(char c, int key) throws IOException {
        if (key == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a(parent); return; }
        if (key == Keyboard.KEY_TAB) {
            // If no field is focused, current stays 0.
            int current = 0; for (int i = 0; i < fields.size(); i++)
                if (fields.get(i).func_146206_l()) current = i;
            fields.get(current).func_146195_b(false);
            // When func_146272_n() is true, it adds size-1, which steps backwards modulo size:
            // from field 0 of 5 it lands on field 4.
            fields.get((current + (this.func_146272_n() ? fields.size() - 1 : 1)) % fields.size())
                    .func_146195_b(true); return; }
        for (GuiTextField f : fields) f.func_146201_a(c, key);
    }

    /**
     * Turns off the key repeat that init turned on.
     */
    @Override public void func_146281_b() { Keyboard.enableRepeatEvents(false); }
    @Override public boolean func_73868_f() { return false; }
}
