// Stand-in for Minecraft 1.8.9's Team (not Minecraft's code): a team that decorates its members' names.
package net.minecraft.scoreboard;

public abstract class Team {
    public abstract String formatString(String name);
}
