// Stand-in for Minecraft 1.8.9's PotionEffect (not Minecraft's code): a potion id with amplifier and remaining ticks.
package net.minecraft.potion;

public class PotionEffect {
    private final int id, amplifier;
    private int duration;
    private boolean durationMax;

    public PotionEffect(int id, int duration, int amplifier) { this.id = id; this.duration = duration; this.amplifier = amplifier; }
    public int func_76456_a() { return id; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }
    public String func_76453_d() { return Potion.field_76425_a[id].func_76393_a(); }
    public boolean func_100011_g() { return durationMax; }
    public void setPotionDurationMax(boolean max) { durationMax = max; }
    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() { if (duration > 0) duration--; return duration > 0; }
}
