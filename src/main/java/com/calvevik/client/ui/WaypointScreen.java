/*
 * A list screen for waypoints. A name field and a type button save the player's current position,
 * and a paged list gives each row Edit, Shown/Hidden and Delete buttons. refresh rebuilds every
 * button and the visible slice after each action, so a row button's id maps straight to an index
 * in visible. Edit opens WaypointEditScreen with this screen as its parent, so init runs again on
 * return and keeps the typed name. Exceptions from store calls are caught and shown as message.
 */
package com.calvevik.client.ui;

import com.calvevik.client.HudController;
import com.calvevik.client.model.WaypointStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

public final class WaypointScreen extends GuiScreen {
    private final HudController owner; private final GuiScreen parent;
    public WaypointScreen(HudController owner) { this(owner, null); }
    public WaypointScreen(HudController owner, GuiScreen parent) { this.owner = owner; this.parent = parent; }
    /**
     * visible is the current page's slice of points. Row buttons index into it, and it is rebuilt
     * by refresh.
     */
    private GuiTextField name; private int page; private int type; private String message = ""; private List<WaypointStore.Point> visible;
    private static final String[] TYPES = {"Base", "Raid", "Custom"};
    /**
     * Paired by index with TYPES, so Raid saves with the second color.
     */
    private static final int[] COLORS = {0x68D985, 0xFF493F, 0xFFBE55};

    /**
     * Rows that fit between header and footer at 25 pixels each, at least 1: a height of 242 gives
     * (242-142)/25 = 4.
     */
    private int rows() { return Math.max(1, (this.field_146295_m - 142) / 25); }

    @Override public void func_73866_w_() {
        // Keeps the typed name across a re-init; on the first init it defaults to Base.
        Keyboard.enableRepeatEvents(true); String text = name == null ? "Base" : name.func_146179_b();
        name = new GuiTextField(0, this.field_146289_q, this.field_146294_l / 2 - 144, 43, 150, 18);
        name.func_146203_f(32); name.func_146180_a(text); refresh();
    }

    private void refresh() {
        this.field_146292_n.clear(); List<WaypointStore.Point> all = owner.features.points();
        // Clamps page when the list shrinks: 9 points at 4 rows allow pages 0 to (9-1)/4 = 2, and
        // an empty list gives page 0.
        page = Math.min(page, Math.max(0, (all.size() - 1) / rows()));
        // Copies the page slice into its own list rather than holding a subList view.
        visible = new ArrayList<>(all.subList(Math.min(page * rows(), all.size()),
                Math.min((page + 1) * rows(), all.size())));
        this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 + 12, 42, 63, 20, TYPES[type]));
        this.field_146292_n.add(new GuiButton(2, this.field_146294_l / 2 + 80, 42, 65, 20, "Save here"));
        for (int i = 0; i < visible.size(); i++) {
            WaypointStore.Point p = visible.get(i);
            // Button ids 300+i, 100+i and 200+i encode both the action and the row index i.
            this.field_146292_n.add(new GuiButton(300 + i, this.field_146294_l / 2 - 28, 88 + i * 25, 55, 20, "Edit"));
            this.field_146292_n.add(new GuiButton(100 + i, this.field_146294_l / 2 + 34, 88 + i * 25, 50, 20, p.enabled ? "Shown" : "Hidden"));
            this.field_146292_n.add(new GuiButton(200 + i, this.field_146294_l / 2 + 89, 88 + i * 25, 56, 20, "Delete"));
        }
        this.field_146292_n.add(new GuiButton(3, this.field_146294_l / 2 - 144, this.field_146295_m - 47, 55, 20, "Previous"));
        this.field_146292_n.add(new GuiButton(4, this.field_146294_l / 2 - 84, this.field_146295_m - 47, 55, 20, "Next"));
        this.field_146292_n.add(new GuiButton(5, this.field_146294_l / 2 + 80, this.field_146295_m - 47, 65, 20, "Done"));
    }

    @Override public boolean func_73868_f() { return false; }
    @Override public void func_146281_b() { Keyboard.enableRepeatEvents(false); }

    @Override public void func_73863_a(int mx, int my, float partial) {
        this.func_146276_q_(); Theme.rect(this.field_146294_l / 2 - 152, 6, 304, this.field_146295_m - 16, 0xF5101114);
        Theme.center("SCORCH WAYPOINTS", this.field_146294_l / 2f, 15, Theme.TEXT);
        Theme.text("Save your current position. Names: letters, numbers, spaces.", this.field_146294_l / 2 - 144, 30, Theme.MUTED);
        name.func_146194_f(); Theme.text(owner.config.profile().features.waypoints
                ? "Edit names, colors, beams and compass markers"
                : "Waypoints disabled: turn on in Features",
                this.field_146294_l / 2 - 144, 70, Theme.MUTED);
        for (int i = 0; i < visible.size(); i++) {
            WaypointStore.Point p = visible.get(i);
            Theme.text(this.field_146289_q.func_78269_a(p.name, 108), this.field_146294_l / 2 - 144, 88 + i * 25, p.color);
            Theme.text(this.field_146289_q.func_78269_a(Math.round(p.x) + ", " + Math.round(p.y) + ", " + Math.round(p.z), 108), this.field_146294_l / 2 - 144, 99 + i * 25, Theme.MUTED);
        }
        // Shows the store's notice unless this screen has set its own message, which stays until
        // it is replaced.
        Theme.text(this.field_146289_q.func_78269_a(message.isEmpty() ? owner.features.waypoints.notice : message, 290), this.field_146294_l / 2 - 144, this.field_146295_m - 62, Theme.MUTED);
        Theme.text("Page " + (page + 1), this.field_146294_l / 2 - 20, this.field_146295_m - 40, Theme.MUTED);
        super.func_73863_a(mx, my, partial);
    }

    @Override protected void func_146284_a(GuiButton button) {
        try {
            // Cycling the type also overwrites the name field with the type's label.
            if (button.field_146127_k == 1) { type = (type + 1) % TYPES.length; name.func_146180_a(TYPES[type]); }
            // Saves with a trimmed name and the type's color; an exception from add leaves the
            // message set by the catch.
            if (button.field_146127_k == 2) { owner.features.waypoints.add(owner.features.point(name.func_146179_b().trim(), COLORS[type], false)); message = "Waypoint saved"; }
            if (button.field_146127_k == 3) page = Math.max(0, page - 1);
            // Advances only if points exist past this page: with 8 points and 4 rows, page 1 gives
            // 8 > 8, which is false.
            if (button.field_146127_k == 4 && owner.features.points().size() > (page + 1) * rows()) page++;
            if (button.field_146127_k == 5) { this.field_146297_k.func_147108_a(parent); return; }
            if (button.field_146127_k >= 100 && button.field_146127_k < 200) owner.features.waypoints.toggle(visible.get(button.field_146127_k - 100));
            if (button.field_146127_k >= 200 && button.field_146127_k < 300) owner.features.waypoints.remove(visible.get(button.field_146127_k - 200));
            // Opens the editor and returns early, skipping refresh, because this screen is being
            // replaced.
            if (button.field_146127_k >= 300) { this.field_146297_k.func_147108_a(new WaypointEditScreen(owner, this, visible.get(button.field_146127_k - 300), false)); return; }
            // Rebuilds the buttons and slice after every remaining action so labels, rows and
            // paging stay in sync.
            refresh();
        } catch (Exception e) { message = e.getMessage() == null ? "Could not save waypoint" : e.getMessage(); }
    }
    @Override protected void func_73864_a(int x, int y, int button) throws IOException { super.func_73864_a(x, y, button); name.func_146192_a(x, y, button); }
    @Override protected void func_73869_a(char c, int key) throws IOException {
        // parent is null when the screen was built with the one-argument constructor.
        if (key == Keyboard.KEY_ESCAPE) { this.field_146297_k.func_147108_a(parent); return; }
        name.func_146201_a(c, key);
    }
}
