// Stand-in for Minecraft 1.8.9's Potion (not Minecraft's code): the 23 vanilla potion types by id with their inventory icons.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] field_76425_a = new Potion[32];
    static {
        String[] names = { "moveSpeed", "moveSlowdown", "digSpeed", "digSlowDown", "damageBoost", "heal", "harm", "jump", "confusion", "regeneration", "resistance",
            "fireResistance", "waterBreathing", "invisibility", "blindness", "nightVision", "hunger", "weakness", "poison", "wither", "healthBoost", "absorption", "saturation" };
        int[] icons = { 0, 1, 2, 3, 4, -1, -1, 10, 11, 7, 14, 15, 16, 8, 13, 12, 9, 5, 6, 17, 18, 18, -1 };
        for (int i = 0; i < names.length; i++) field_76425_a[i + 1] = new Potion("potion." + names[i], icons[i]);
    }
    private final String name;
    private final int icon;

    private Potion(String name, int icon) { this.name = name; this.icon = icon; }
    public String func_76393_a() { return name; }
    public int func_76392_e() { return icon; }
    public boolean func_76400_d() { return icon >= 0; }
    /** Remaining time as m:ss, or **:** for an effect flagged as lasting the maximum. */
    public static String func_76389_a(PotionEffect effect) {
        if (effect.func_100011_g()) return "**:**";
        int seconds = effect.func_76459_b() / 20;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
