// Stand-in for Minecraft 1.8.9's Scoreboard (not Minecraft's code): objectives, display slots 0..18, scores and player teams.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScoreObjective> objectives = new HashMap<>();
    private final Map<ScoreObjective, Map<String, Score>> scores = new HashMap<>();
    private final ScoreObjective[] displaySlots = new ScoreObjective[19];
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();

    /** Adds an objective, replacing (and clearing from the slots) one of the same name. */
    public ScoreObjective addObjective(String name, String displayName) {
        // Vanilla's Scoreboard throws IllegalArgumentException when an objective of this name
        // already exists; this stub instead replaces it, clearing the old one from every display
        // slot and dropping its scores.
        ScoreObjective old = objectives.remove(name);
        for (int i = 0; i < displaySlots.length; i++) if (old != null && displaySlots[i] == old) displaySlots[i] = null;
        scores.remove(old);
        ScoreObjective objective = new ScoreObjective(name, displayName);
        objectives.put(name, objective);
        scores.put(objective, new LinkedHashMap<>());
        return objective;
    }
    public void setObjectiveInDisplaySlot(int slot, ScoreObjective objective) { displaySlots[slot] = objective; }
    public ScoreObjective func_96539_a(int slot) { return displaySlots[slot]; }
    public void setScore(ScoreObjective objective, String entry, int points) { scores.get(objective).put(entry, new Score(entry, points)); }
    /** Scores lowest first (ties by entry name). */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        List<Score> list = new ArrayList<>(scores.get(objective).values());
        list.sort(Comparator.comparingInt(Score::func_96652_c).thenComparing(Score::func_96653_e));
        return list;
    }
    public void addPlayerToTeam(String player, ScorePlayerTeam team) { teams.put(player, team); }
    public ScorePlayerTeam func_96509_i(String player) { return teams.get(player); }
}
