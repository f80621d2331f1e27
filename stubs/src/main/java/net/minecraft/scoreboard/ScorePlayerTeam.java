// Stand-in for Minecraft 1.8.9's ScorePlayerTeam (not Minecraft's code): a scoreboard team with prefix, suffix and colour.
package net.minecraft.scoreboard;

import net.minecraft.util.EnumChatFormatting;

public class ScorePlayerTeam extends Team {
    private final String prefix, suffix;
    private final EnumChatFormatting color;

    public ScorePlayerTeam(String prefix, String suffix, EnumChatFormatting color) { this.prefix = prefix; this.suffix = suffix; this.color = color; }
    @Override public String formatString(String name) { return prefix + name + suffix; }
    public EnumChatFormatting func_178775_l() { return color; }
    public static String func_96667_a(Team team, String name) { return team == null ? name : team.formatString(name); }
}
