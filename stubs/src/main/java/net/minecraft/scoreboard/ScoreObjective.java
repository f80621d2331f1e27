// Stand-in for Minecraft 1.8.9's ScoreObjective (not Minecraft's code): an objective's name and shown title.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String name, displayName;

    public ScoreObjective(String name, String displayName) { this.name = name; this.displayName = displayName; }
    public String func_96679_b() { return name; }
    public String func_96678_d() { return displayName; }
}
