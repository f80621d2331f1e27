/*
 * Draws the client's HUD widgets from state captured by snapshot. snapshot copies equipment,
 * potion effects, position text, ping and the server sidebar into fields. render then walks the
 * profile's widget map: it sizes each widget through dimensions, places it through bounds and
 * hands it to a per-widget drawing method inside a pushed, translated and scaled matrix.
 * dimensions and bounds read those cached fields, so sizes follow the most recent snapshot. While
 * the HUD editor screen is open, neighbour layout and some feature checks read the editor's draft
 * profile instead of the saved one, and edit mode adds outlines and corner handles.
 */
package com.calvevik.client.ui;

import com.calvevik.client.HudController;
import com.calvevik.client.model.Bearings;
import com.calvevik.client.model.Bounds;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.CooldownStatus;
import com.calvevik.client.model.Durability;
import com.calvevik.client.model.FeatureSettings;
import com.calvevik.client.model.ServerHudState;
import com.calvevik.client.model.SidebarStyle;
import com.calvevik.client.model.WaypointNavigation;
import com.calvevik.client.model.WaypointStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

public final class HudRenderer {
    private final HudController owner;
    private final Minecraft mc = Minecraft.func_71410_x();
    public final Minimap minimap = new Minimap();
    /**
     * Slots 0 to 3 hold the player's armor array in reverse index order, and slot 4 holds the held
     * item; null means nothing is in that slot.
     */
    private final ItemStack[] equipment = new ItemStack[5];
    private final List<PotionEffect> effects = new ArrayList<>();
    /**
     * Each entry is {formatted line, score as text}, stored highest score first, with at most 15
     * entries.
     */
    private final List<String[]> sidebar = new ArrayList<>();
    /**
     * Set when the selected objective's name is recognised by SidebarStyle.isScorch. This drops
     * the score column and scales the sidebar by SidebarStyle.TEXT_SCALE in both sizing and
     * drawing.
     */
    private boolean scorchSidebar;
    private String objective = "", coordinates = "", elevation = "", depth = "", ping = "--";
    /**
     * Sprite sheet that holds the potion effect icons drawn by potions.
     */
    private static final ResourceLocation INVENTORY = new ResourceLocation("textures/gui/container/inventory.png");
    public HudRenderer(HudController owner) { this.owner = owner; }
    /**
     * Resets every cached field so no stale player data is drawn after the player is gone.
     */
    public void clear() { Arrays.fill(equipment, null); effects.clear(); sidebar.clear(); objective = ""; scorchSidebar = false; minimap.clear(); }
    public void snapshot() {
        // Without a player there is nothing to read, so the cache is emptied and the method
        // returns.
        if (mc.field_71439_g == null) { clear(); return; }
        minimap.tick(viewProfile().widgets.get("minimap").enabled);
        // i = 0 reads armor index 3 and i = 3 reads index 0, so the armor order is reversed in
        // equipment.
        for (int i = 0; i < 4; i++) equipment[i] = mc.field_71439_g.field_71071_by.field_70460_b[3 - i];
        equipment[4] = mc.field_71439_g.func_70694_bm();
        effects.clear(); effects.addAll(mc.field_71439_g.func_70651_bq());
        coordinates = "X  " + (int) Math.floor(mc.field_71439_g.field_70165_t);
        elevation = "Y  " + (int) Math.floor(mc.field_71439_g.field_70163_u);
        depth = "Z  " + (int) Math.floor(mc.field_71439_g.field_70161_v);
        NetworkPlayerInfo player = mc.func_147114_u() == null ? null : mc.func_147114_u().func_175102_a(mc.field_71439_g.func_110124_au());
        // In singleplayer, or with no tab-list entry for the player's UUID, ping stays "--";
        // otherwise it is the entry's cached latency.
        ping = player != null && !mc.func_71356_B() ? Integer.toString(player.func_178853_c()) : "--";
        // The sidebar is rebuilt from scratch every snapshot, so a removed objective disappears on
        // the next tick.
        sidebar.clear(); objective = ""; scorchSidebar = false;
        Scoreboard board = mc.field_71441_e.func_96441_U(); ScoreObjective selected = null;
        ScorePlayerTeam team = board.func_96509_i(mc.field_71439_g.func_70005_c_());
        // A team colour index of 0 or more selects display slot 3 plus that index, so a
        // team-specific sidebar takes priority over the shared one in slot 1.
        if (team != null && team.func_178775_l().func_175746_b() >= 0) selected = board.func_96539_a(3 + team.func_178775_l().func_175746_b());
        if (selected == null) selected = board.func_96539_a(1);
        if (selected != null) {
            scorchSidebar = SidebarStyle.isScorch(selected.func_96679_b());
            objective = SidebarStyle.title(selected.func_96679_b(), selected.func_96678_d());
            for (Score score : board.func_96534_i(selected)) {
                // Nameless entries and names starting with "#" are skipped and are never shown.
                if (score.func_96653_e() == null || score.func_96653_e().startsWith("#")) continue;
                sidebar.add(new String[] { SidebarStyle.line(selected.func_96679_b(), ScorePlayerTeam.func_96667_a(board.func_96509_i(score.func_96653_e()), score.func_96653_e())), Integer.toString(score.func_96652_c()) });
                // The sorted scores arrive lowest first, so dropping index 0 whenever the list
                // passes 15 keeps the 15 highest. For example, 20 scores leave the top 15.
                if (sidebar.size() > 15) sidebar.remove(0);
            }
            // Reversing puts the highest score at the top, the order in which scoreboard draws
            // rows.
            Collections.reverse(sidebar);
        }
    }

    /**
     * Returns the unscaled {width, height} of a widget. Any id not matched below falls through to
     * the sidebar layout, which is how "scoreboard" gets its size.
     */
    public float[] dimensions(String id, ClientConfig.Widget w) {
        if (id.equals("minimap")) return new float[] { Minimap.DIAMETER, Minimap.DIAMETER };
        // Height 76 leaves room for waypoint markers at y 46 to 51 and two label lanes at 54 and
        // 64; without waypoints the widget is 44 tall.
        if (id.equals("compass")) return new float[] { w.width, viewProfile().features.waypoints ? 76 : 44 };
        if (id.equals("armor")) {
            int count = 0; float rowWidth = 26, rowHeight;
            // One row per occupied slot, plus empty slots when w.empty is set; the fifth slot
            // counts only when w.held is set.
            for (int i = 0; i < (w.held ? 5 : 4); i++) if (equipment[i] != null || w.empty) { count++;
                if (!w.style.equals("Icon only")) {
                    ItemStack item = equipment[i];
                    String label = item == null ? "Empty" : durability(item).format(w.format);
                    // Rows widen to fit the durability text plus a 30-pixel icon gutter. A
                    // 40-pixel label gives 70.
                    rowWidth = Math.max(rowWidth, 30 + Theme.width(label));
                    // Item names are capped at 145 pixels, so a long name widens a row to at most
                    // 175.
                    if (item != null && (w.names || w.style.equals("Detailed"))) rowWidth = Math.max(rowWidth, 30 + Math.min(145, Theme.width(item.func_82833_r())));
                }
            }
            // At least one row is kept so an empty widget still has size. Text styles are at least
            // 66 wide; names or Detailed make rows 32 tall.
            count = Math.max(1, count); rowWidth = Math.max(rowWidth, w.style.equals("Icon only") ? 26 : 66); rowHeight = w.names || w.style.equals("Detailed") ? 32 : 22;
            if (w.style.equals("Icon only")) rowHeight = 22;
            // Spacing follows every row, including the last. Four vertical rows of height 22 with
            // spacing 2 give 4 * 24 + 8 = 104.
            return w.horizontal ? new float[] { count * (rowWidth + w.spacing) + 8, rowHeight + 10 } : new float[] { rowWidth + 12, count * (rowHeight + w.spacing) + 8 };
        }
        // 28 pixels per effect plus 10 of padding, sized for one row when empty, which gives 38.
        if (id.equals("potions")) return new float[] { 146, Math.max(1, effects.size()) * 28 + 10 };
        if (id.equals("information")) return new float[] { 106, 49 };
        if (id.equals("coordinates")) return new float[] { 105, 50 };
        if (id.equals("keystrokes")) return new float[] { 82, 101 };
        if (id.equals("watermark")) return new float[] { 164, 51 };
        // Sized for at least two entries, so an empty panel is 2 * 24 + 24 = 72 tall, which leaves
        // room for the unavailable message lines.
        if (id.equals("cooldowns") || id.equals("events")) return new float[] { 202, Math.max(2, owner.features.server.state.entries(id.equals("events"), System.nanoTime()).size()) * 24 + 24 };
        if (id.equals("navigation")) return new float[] { 190, 50 };
        float max = Theme.width(objective);
        // The widest row sets the width; outside the scorch style, the score text and an 18-pixel
        // gap are added.
        for (String[] row : sidebar) max = Math.max(max, Theme.width(row[0]) + (scorchSidebar ? 0 : Theme.width(row[1]) + 18));
        float scale = scorchSidebar ? SidebarStyle.TEXT_SCALE : 1;
        // Width is at least 110 before scaling; height is 12 per row plus 31 for the title and
        // rule, with at least one row.
        return new float[] { Math.max(110, max + 18) * scale, (Math.max(1, sidebar.size()) * 12 + 31) * scale };
    }

    /**
     * Turns a widget's stored position and size into screen bounds. It nudges a few widgets that
     * sit exactly at their default positions so they don't overlap default neighbours. The nudged
     * coordinate is passed back through Bounds.anchor so it is in the same form as the stored one.
     */
    public Bounds bounds(String id, ClientConfig.Widget w, int width, int height) {
        float[] d = dimensions(id, w); float x = w.x, y = w.y;
        // Widgets at their default spots are pushed clear of the neighbours placed at theirs.
        if (id.equals("minimap") && w.x == .02F && w.y == .2F) {
            ClientConfig.Widget brand = viewProfile().widgets.get("watermark");
            if (brand.enabled && brand.x == .02F && brand.y == .025F) {
                Bounds b = bounds("watermark", brand, width, height); Bounds m = new Bounds(x, y, d[0], d[1], w.scale, width, height);
                // The minimap starts 6 pixels below the watermark's bottom edge, or stays where it
                // is if that is already lower.
                y = Bounds.anchor(Math.max(m.y, b.y + b.h + 6), height, m.h);
            }
        }
        if (id.equals("potions") && w.x == .018F && w.y == .21F) {
            ClientConfig.Widget map = viewProfile().widgets.get("minimap");
            // Recursing into the minimap bounds means a minimap already pushed down by the
            // watermark also pushes the potions further down.
            if (map.enabled && map.x == .02F && map.y == .2F) { Bounds m = bounds("minimap", map, width, height),
                p = new Bounds(x, y, d[0], d[1], w.scale, width, height); y = Bounds.anchor(Math.max(p.y, m.y + m.h + 6), height, p.h); }
        }
        if (id.equals("scoreboard") && scorchSidebar && w.x == .98F && w.y == .25F) {
            ClientConfig.Widget info = viewProfile().widgets.get("information");
            if (info.enabled && info.x == .98F && info.y == .025F) {
                Bounds s = new Bounds(x, y, d[0], d[1], w.scale, width, height), i = bounds("information", info, width, height);
                // This applies only when the two rectangles overlap horizontally and the sidebar's
                // top is within 6 pixels of the information panel's bottom; the sidebar then moves
                // down to that gap.
                if (s.x < i.x + i.w && s.x + s.w > i.x && s.y < i.y + i.h + 6) y = Bounds.anchor(i.y + i.h + 6, height, s.h);
            }
        }
        if (id.equals("navigation") && w.x == .5F && w.y == .17F) {
            ClientConfig.Widget compass = viewProfile().widgets.get("compass");
            if (compass.enabled && compass.x == .5F && compass.y == .025F) { Bounds c = bounds("compass", compass, width, height), n = new Bounds(w.x, w.y, d[0], d[1], w.scale, width, height);
                y = Bounds.anchor(Math.max(n.y, c.y + c.h + 6), height, n.h); }
        }
        // Event bounds depend on both navigation and the sidebar, which in turn may depend on
        // compass and information; the recursion only goes one way, so it always ends.
        if (id.equals("events") && w.x == .7F && w.y == .38F) {
            Bounds e = new Bounds(x, y, d[0], d[1], w.scale, width, height);
            ClientConfig.Widget n = viewProfile().widgets.get("navigation"), s = viewProfile().widgets.get("scoreboard");
            if (n.enabled && n.x == .5F && n.y == .17F) {
                // A full rectangle overlap test; on a hit the event panel drops to 6 pixels below
                // the navigation panel.
                Bounds b = bounds("navigation", n, width, height); if (e.x < b.x + b.w && e.x + e.w > b.x && e.y < b.y + b.h && e.y + e.h > b.y) y = Bounds.anchor(b.y + b.h + 6, height, e.h);
            }
            if (s.enabled && s.x == .98F && s.y == .25F) {
                // The event panel is moved left so its right edge sits 6 pixels left of the
                // sidebar, unless it is already further left.
                Bounds b = bounds("scoreboard", s, width, height); x = Bounds.anchor(Math.min(e.x, b.x - e.w - 6), width, e.w);
            }
        }
        return new Bounds(x, y, d[0], d[1], w.scale, width, height);
    }

    /**
     * Reading the editor's draft while the editor is open lets layout and previews reflect unsaved
     * changes.
     */
    private ClientConfig.Profile viewProfile() { return mc.field_71462_r instanceof HudEditor ? ((HudEditor) mc.field_71462_r).draft.profile() : owner.config.profile(); }

    /**
     * Draws every enabled widget of the given profile. In edit mode, widgets with nothing to show
     * are still drawn with placeholder text, and each gets an outline whose colour marks the
     * selected id.
     */
    public void render(ClientConfig.Profile profile, int width, int height, boolean edit, String selected) {
        if (mc.field_71439_g == null) return;
        for (Map.Entry<String, ClientConfig.Widget> entry : profile.widgets.entrySet()) {
            String id = entry.getKey(); ClientConfig.Widget w = entry.getValue();
            // Outside edit mode, armor with no visible slots, potions with no effects, and a
            // hidden or absent sidebar are skipped entirely.
            if (!w.enabled || !edit && (id.equals("armor")
                && allEmpty(w) || id.equals("potions") && effects.isEmpty() || id.equals("scoreboard") && (objective.isEmpty() || w.hidden))) continue;
            Bounds b = bounds(id, w, width, height); float[] d = dimensions(id, w);
            // Each widget gets its own matrix so its translation and scale never leak into the
            // next one; the finally block pops it even if drawing throws.
            GlStateManager.func_179094_E();
            try {
                GlStateManager.func_179109_b(b.x, b.y, 0); GlStateManager.func_179152_a(b.scale, b.scale, 1); Theme.restore();
                // The minimap is the only widget drawn without the shared panel background.
                if (!id.equals("minimap")) Theme.panel(d[0], d[1], w.opacity, profile.accent, w.background, w.border);
                if (id.equals("minimap")) minimap.draw(w, profile.accent, profile.features.waypoints ? owner.features.points() : Collections.emptyList(), owner.features.server.state);
                else if (id.equals("compass")) compass(w, profile.accent);
                else if (id.equals("armor")) armor(w, profile.accent, d, profile.features);
                else if (id.equals("potions")) potions(w, profile.features);
                else if (id.equals("cooldowns") || id.equals("events")) serverPanel(id.equals("events"), w, profile.accent);
                else if (id.equals("navigation")) navigation(w, profile.accent);
                else if (id.equals("information")) { Theme.text(Minecraft.func_175610_ah() + " FPS", 8, 7, profile.accent);
                    // Ping is the value captured at the last snapshot, not a live reading.
                    Theme.text(ping + " ms (cached)", 8, 21, w.textColor);
                    Theme.text(owner.left.count(System.nanoTime()) + " | " + owner.right.count(System.nanoTime()) + " CPS", 8, 35, w.textColor); }
                else if (id.equals("coordinates")) { Theme.text(coordinates, 8, 7, w.textColor); Theme.text(elevation, 8, 21, w.textColor); Theme.text(depth, 8, 35, w.textColor); Theme.text(Bearings.cardinal(owner.bearing), 80, 21, profile.accent); }
                else if (id.equals("keystrokes")) keys(w, profile.accent);
                else if (id.equals("watermark")) { owner.brand.draw(6, 4, 152, 34); Theme.center("hud.example", 82, 39, Theme.MUTED); }
                else scoreboard(w, profile.accent, d, edit);
            } finally { Theme.restore(); GlStateManager.func_179121_F(); }
            if (edit) {
                // The alpha byte is forced to opaque. The 5-by-5 square sits on the bottom-right
                // corner as a resize handle.
                int color = 0xFF000000 | (id.equals(selected) ? profile.accent : 0x797172); Theme.outline(b.x, b.y, b.w, b.h, color); Theme.rect(b.x + b.w - 4, b.y + b.h - 4, 5, 5, color);
            }
        }
    }

    /**
     * Showing empty slots means there is always something to draw, so the widget is never treated
     * as empty.
     */
    private boolean allEmpty(ClientConfig.Widget w) { if (w.empty) return false; for (int i = 0; i < (w.held ? 5 : 4); i++) if (equipment[i] != null) return false; return true; }
    private static Durability durability(ItemStack item) {
        // Unbreakable is read from the item's NBT only when the stack has a tag compound, which
        // avoids reading a missing tag.
        return new Durability(item.func_77958_k(), item.func_77952_i(), item.func_77942_o() && item.func_77978_p().func_74767_n("Unbreakable"));
    }
    private void compass(ClientConfig.Widget w, int accent) {
        // Draws a 120-degree strip centred on the player's bearing, with the numeric heading on
        // top and a two-step pointer below it.
        double heading = owner.bearing; float center = w.width / 2F; Theme.center(Bearings.number(heading), center, 3, accent);
        Theme.rect(center - 2, 13, 5, 2, 0xFF000000 | accent); Theme.rect(center - 1, 15, 3, 2, 0xFF000000 | accent);
        // The tick loop starts at the multiple of 5 at or below heading - 60. For heading 92 it
        // runs from 30 to 150.
        double start = Math.floor((heading - 60) / 5) * 5; float lastNumber = -100, lastLabel = -100;
        for (double angle = start; angle <= heading + 60; angle += 5) {
            // Pixels per degree are (width - 16) / 120, so width 136 gives 1 pixel per degree.
            // Ticks within 8 pixels of either edge are skipped.
            float x = (float) (center + (angle - heading) * (w.width - 16) / 120); if (x < 8 || x > w.width - 8) continue; int value = (int) Bearings.normalize(angle);
            // Every 30 degrees gets a long tick with a number, and every 45 degrees is coloured
            // with the accent as a cardinal or intercardinal direction.
            boolean major = value % 30 == 0, cardinal = value % 45 == 0; Theme.rect(x, 18, 1, major ? 7 : 4, 0xFF000000 | (cardinal ? accent : Theme.MUTED));
            if (major) { String number = Bearings.number(value); int half = Theme.width(number) / 2;
                // lastNumber holds the right edge of the last drawn number, so a number is skipped
                // unless it starts more than 4 pixels past it and fits inside 5-pixel margins.
                if (x - half >= 5 && x + half < w.width - 5 && x - half > lastNumber + 4) { Theme.center(number, x, 27, w.textColor); lastNumber = x + half; } }
            if (w.labels && cardinal) { String label = Bearings.cardinal(value); int half = Theme.width(label) / 2;
                if (x - half >= 5 && x + half < w.width - 5 && x - half > lastLabel + 4) { Theme.center(label, x, 36, accent); lastLabel = x + half; } }
        }
        if (!viewProfile().features.waypoints) return; compassWaypoints(w);
    }

    private void compassWaypoints(ClientConfig.Widget w) {
        // Waypoints are sorted by how far they sit from the centre of the strip, so the ones
        // closest to straight ahead claim label lanes first.
        List<WaypointStore.Point> points = owner.features.points(); points.removeIf(p -> !p.enabled || !p.compass); Collections.sort(points, Comparator.comparingDouble(p -> Math.abs(WaypointNavigation.offset(owner.bearing, WaypointNavigation.bearing(mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70161_v, p.x, p.z)))));
        List<float[]> occupied = new ArrayList<>();
        // Within half a block the bearing is unstable, so the waypoint is pinned to the centre.
        for (WaypointStore.Point p : points) { double distance = WaypointNavigation.horizontalDistance(mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70161_v, p); double normalized = distance < .5 ? 0 : WaypointNavigation.offset(owner.bearing, WaypointNavigation.bearing(mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70161_v, p.x, p.z));
            float x = WaypointNavigation.compassX(normalized, w.width); Theme.rect(x - 2, 46, 5, 3, 0xFF000000 | p.color); Theme.rect(x - 1, 49, 3, 2, 0xFF000000 | p.color);
            // Arrows mark waypoints outside the visible ±60 degrees. Labels are trimmed to at most
            // 102 pixels, or the widget width minus 16 if that is smaller.
            String label = (normalized < -60 ? "< " : normalized > 60 ? "> " : "") + p.name + " " + (distance < 1 ? "Here" : Math.round(distance) + "m"); label = mc.field_71466_p.func_78269_a(label, Math.min(102, w.width - 16));
            // The label is centred on the marker but clamped to stay 6 pixels inside both edges.
            float start = Math.max(6, Math.min(w.width - 6 - Theme.width(label), x - Theme.width(label) / 2F)), end = start + Theme.width(label);
            // Labels go to the first of two lanes where they don't overlap an earlier one.
            for (int lane = 0; lane < 2; lane++) { boolean free = true; for (float[] box : occupied) if (box[2] == lane && start < box[1] + 4 && end > box[0] - 4) free = false; if (free) { Theme.text(label, start, 54 + lane * 10, p.color); occupied.add(new float[] { start, end, lane }); break; } }
        }
        // The hint names whatever key is currently bound to add a waypoint.
        if (points.isEmpty()) Theme.center(GameSettings.func_74298_c(owner.features.waypointKey.func_151463_i()) + ": add a waypoint", w.width / 2F, 54, Theme.MUTED);
    }

    private void armor(ClientConfig.Widget w, int accent, float[] d, FeatureSettings features) {
        // Rows are 22 tall unless names are shown or the style is Detailed; Icon only always uses
        // 22.
        int count = 0; float rowWidth, rowHeight = !w.names && !w.style.equals("Detailed") || w.style.equals("Icon only") ? 22 : 32;
        for (int i = 0; i < (w.held ? 5 : 4); i++) if (equipment[i] != null || w.empty) count++;
        // This is reachable only in edit mode, since render skips an empty armor widget otherwise.
        if (count == 0) { Theme.text("No equipment", 7, 9, Theme.MUTED); return; }
        // This reverses the sizing in dimensions: horizontal rows share the width minus 8 padding,
        // less one spacing each.
        rowWidth = w.horizontal ? (d[0] - 8) / count - w.spacing : d[0] - 12; int index = 0;
        for (int i = 0; i < (w.held ? 5 : 4); i++) { ItemStack item = equipment[i]; if (item == null && !w.empty) continue; float x = 6 + (w.horizontal ? index * (rowWidth + w.spacing) : 0), y = 5 + (w.horizontal ? 0 : index * (rowHeight + w.spacing)); index++;
            if (item == null) Theme.outline(x, y, 16, 16, 0x665B5555);
            else { Durability durability = durability(item); double percent = durability.ratio() * 100;
                // Flashing applies only to the four armor slots, never the held item, and only
                // when the item can take damage.
                boolean alert = features.armorFlash && i < 4 && durability.damageable && percent <= w.danger;
                if (alert && blink()) Theme.rect(x - 2, y - 2, rowWidth + 4, rowHeight + 3, 0x885C1511);
                // Item icons need GUI item lighting and the depth test, which are turned off again
                // and the theme state restored before text is drawn.
                RenderHelper.func_74520_c(); GlStateManager.func_179126_j(); mc.func_175599_af().func_180450_b(item, (int) x, (int) y); RenderHelper.func_74518_a(); Theme.restore();
                // Red at or below the danger percentage, amber at or below the warning percentage,
                // green above both; items that cannot be damaged use the muted colour.
                if (w.style.equals("Icon only")) continue; int color = durability.damageable ? percent <= w.danger ? 0xFF493F : percent <= w.warning ? 0xFFBE55 : 0x68D985 : Theme.MUTED;
                boolean names = w.names || w.style.equals("Detailed"); if (names) Theme.text(mc.field_71466_p.func_78269_a(item.func_82833_r(), (int) rowWidth - 24), x + 24, y, w.textColor);
                Theme.text(durability.format(w.format), x + 24, y + (names ? 11 : 2), alert && blink() ? 0xFF493F : w.textColor);
                if (w.bars && durability.damageable) { float barWidth = Math.max(20, rowWidth - 26); Theme.rect(x + 24, y + (names ? 23 : 14), barWidth, 2, 0xFF393236);
                    // The fill scales with the durability ratio: a 40-pixel bar at ratio 0.25
                    // fills 10 pixels. The bar is never narrower than 20.
                    Theme.rect(x + 24, y + (names ? 23 : 14), (float) (barWidth * durability.ratio()), 2, 0xFF000000 | color); } } }
    }

    /**
     * Alternates between true and false every half second of the monotonic clock.
     */
    private static boolean blink() { return System.nanoTime() / 500000000L % 2 == 0; }
    private void potions(ClientConfig.Widget w, FeatureSettings features) {
        if (effects.isEmpty()) { Theme.text("No active effects", 8, 10, Theme.MUTED); return; }
        // Sorts the shared effects list in place, by name or by remaining ticks ascending. The
        // next snapshot rebuilds it.
        Collections.sort(effects, new Comparator<PotionEffect>() { @Override public int compare(PotionEffect a, PotionEffect b) {
            return w.sort.equals("Name") ? a.func_76453_d().compareTo(b.func_76453_d()) : Integer.compare(a.func_76459_b(), b.func_76459_b()); } });
        int y = 6;
        // Effect ids with no registered potion are skipped without taking up a row.
        for (PotionEffect effect : effects) { Potion potion = Potion.field_76425_a[effect.func_76456_a()]; if (potion == null) continue;
            // Durations are in ticks, 20 per second, so potionSeconds 10 flags watched effects
            // with 1 to 200 ticks left; effects for which func_100011_g is true never flash.
            boolean alert = features.potionFlash && features.watches(effect.func_76456_a()) && !effect.func_100011_g() && effect.func_76459_b() > 0 && effect.func_76459_b() <= features.potionSeconds * 20;
            if (alert && blink()) Theme.rect(4, y - 2, 138, 26, 0x885C1511);
            // Icons are 18-pixel cells, 8 per row, starting at v 198. Icon index 10 reads u 36, v
            // 216.
            if (potion.func_76400_d()) { mc.func_110434_K().func_110577_a(INVENTORY); int icon = potion.func_76392_e(); Gui.func_146110_a(7, y, (icon % 8) * 18, 198 + (icon / 8) * 18, 18, 18, 256, 256); }
            // Amplifier 0 adds no suffix. Amplifiers 1 to 9 use the localized level key for
            // amplifier + 1, and larger amplifiers use the plain number.
            int amplifier = effect.func_76458_c(); String level = amplifier > 0 ? " " + (amplifier < 10 ? StatCollector.func_74838_a("enchantment.level." + (amplifier + 1)) : Integer.toString(amplifier + 1)) : "";
            Theme.text(mc.field_71466_p.func_78269_a(StatCollector.func_74838_a(effect.func_76453_d()) + level, 107), 31, y, w.textColor); Theme.text(Potion.func_76389_a(effect), 31, y + 12, alert && blink() ? 0xFF493F : Theme.MUTED); y += 28; }
    }
    private void key(String name, int x, int y, int width, boolean pressed, int accent) { Theme.rect(x, y, width, 21, pressed ? 0xBB000000 | accent : 0x990B0B0D); Theme.outline(x, y, width, 21, 0xFF393236); Theme.center(name, x + width / 2F, y + 6, Theme.TEXT); }
    /**
     * Key highlights depend on owner.inputEligible, so keys show as released whenever input is not
     * eligible. The layout fills the 82-by-101 size given in dimensions.
     */
    private void keys(ClientConfig.Widget w, int accent) { boolean on = owner.inputEligible(); key("W", 30, 5, 22, on && mc.field_71474_y.field_74351_w.func_151470_d(), accent); key("A", 5, 29, 22, on && mc.field_71474_y.field_74370_x.func_151470_d(), accent); key("S", 30, 29, 22, on && mc.field_71474_y.field_74368_y.func_151470_d(), accent); key("D", 55, 29, 22, on && mc.field_71474_y.field_74366_z.func_151470_d(), accent); key("LMB", 5, 53, 35, on && mc.field_71474_y.field_74312_F.func_151470_d(), accent); key("RMB", 43, 53, 34, on && mc.field_71474_y.field_74313_G.func_151470_d(), accent); key("SPACE", 5, 77, 72, on && mc.field_71474_y.field_74314_A.func_151470_d(), accent); }
    private void scoreboard(ClientConfig.Widget w, int accent, float[] d, boolean edit) { if (objective.isEmpty() || w.hidden) { if (edit) Theme.text(w.hidden ? "Sidebar hidden" : "No server sidebar", 8, 10, Theme.MUTED); return; }
        // The scorch style scales the content again inside the widget's own matrix.
        float scale = scorchSidebar ? SidebarStyle.TEXT_SCALE : 1F; GlStateManager.func_179094_E();
        // Dividing by the scale turns the scaled panel width back into drawing units, so
        // right-aligned text lands on the panel's edge.
        try { GlStateManager.func_179152_a(scale, scale, 1); float width = d[0] / scale; Theme.text(objective, 8, 8, accent); Theme.rect(8, 22, width - 16, 1, 0xFF393236);
            // Scores are right-aligned 8 pixels from the edge and omitted in the scorch style.
            int y = 27; for (String[] row : sidebar) { Theme.text(row[0], 8, y, w.textColor); if (!scorchSidebar) Theme.text(row[1], width - 8 - Theme.width(row[1]), y, accent); y += 12; } }
        finally { GlStateManager.func_179121_F(); } }
    private void serverPanel(boolean events, ClientConfig.Widget w, int accent) {
        // Shared by the cooldown and event widgets; entries are taken at a single timestamp so
        // labels and elapsed times agree.
        Theme.text(events ? "SCORCH EVENTS" : "COMBAT / COOLDOWNS", 8, 6, accent); ServerHudState state = owner.features.server.state; long now = System.nanoTime();
        List<ServerHudState.Entry> entries = state.entries(events, now);
        // When server data is unavailable, a title and wrapped help text replace the entry list.
        if (!state.available(now)) { Theme.text(owner.features.server.unavailableTitle(), 8, 25, Theme.MUTED); Theme.text(mc.field_71466_p.func_78269_a(owner.features.server.unavailableHelp(), 184), 8, 39, Theme.MUTED); return; }
        if (entries.isEmpty()) { Theme.text("No server entries available", 8, 25, Theme.MUTED); return; }
        // Each entry takes 24 pixels, matching the height in dimensions. Only cooldown rows are
        // coloured through CooldownStatus; event rows use the muted colour.
        int y = 24; for (ServerHudState.Entry entry : entries) { Theme.text(mc.field_71466_p.func_78269_a(entry.label, 184), 8, y, w.textColor); CooldownStatus status = events ? null : CooldownStatus.of(entry, state.elapsed(now));
            Theme.text(mc.field_71466_p.func_78269_a(events ? entry.display(state.elapsed(now)) : status.text, 184), 8, y + 10, events ? Theme.MUTED : status.color); y += 24; }
    }
    /**
     * Reads the saved profile rather than the editor draft, so sprint and chunk-border states show
     * saved settings during editing.
     */
    private void navigation(ClientConfig.Widget w, int accent) { String sprint = !owner.config.profile().features.toggleSprint ? "Sprint toggle disabled" : owner.features.sprintLatched ? "Sprint toggled ON" : "Sprint toggled OFF";
        Theme.text(sprint, 8, 7, owner.features.sprintLatched ? accent : w.textColor); Theme.text("Chunk borders: " + (owner.config.profile().features.chunkBorders ? "ON" : "OFF"), 8, 21, Theme.MUTED);
        // Only enabled waypoints are counted, and "waypoint" becomes plural for any count other
        // than 1.
        int count = 0; for (WaypointStore.Point p : owner.features.points()) if (p.enabled) count++; Theme.text(count + " saved waypoint" + (count == 1 ? "" : "s"), 8, 35, Theme.MUTED); }
}
