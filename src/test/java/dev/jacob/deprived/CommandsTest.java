package dev.jacob.deprived;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @BeforeAll
    static void start() throws IOException {
        Game.boot();
    }

    @BeforeEach
    void awakeOperator() {
        Game.run("op 4", "/deprived setdeprivation 0", "tick 20");
    }

    private static int command(String command) { return Game.game.server.runCommand(Game.game.player, command); }

    @Test
    void statusProfileAndDebugAnswerThePlayer() {
        String dominant = SymptomProfile.from(Game.game.player.method_5667()).dominant();
        String out = Game.run("/deprived setdeprivation 82", "/deprived status", "/deprived profile", "/deprived debug", "/deprived debug");
        assertTrue(out.contains("[chat] Awake 3.4 days | deprivation stage 3/6"));
        assertTrue(out.contains("[chat] Symptom tendency: " + dominant + " (audio "));
        assertTrue(out.contains("[chat] Deprived developer HUD enabled.\n[chat] Deprived developer HUD disabled."));
    }

    @Test
    void stageFollowsTheConfiguredThresholds() {
        int[][] hoursToStage = {{23, 0}, {24, 1}, {82, 3}, {167, 5}, {168, 6}};
        for (int[] pair : hoursToStage) {
            command("deprived setdeprivation " + pair[0]);
            assertEquals(pair[1], command("deprived status"), pair[0] + " hours");
        }
    }

    @Test
    void setdeprivationRefusesHoursOutOfRange() {
        String out = Game.run("/deprived setdeprivation 1001", "/deprived setdeprivation -1");
        assertTrue(out.contains("[chat] Integer must not be more than 1000, found 1001"));
        assertTrue(out.contains("[chat] Integer must not be less than 0, found -1"));
        assertEquals(20, Game.awakeTicks());
    }

    @Test
    void triggerRunsEveryEventOfTheSwitchAndUnknownNamesReturnZero() {
        for (String event : List.of("random", "whisper", "knocking", "scratching", "placement", "drone", "radio", "singing", "riser", "deepdrone",
                "cavein", "breath", "footsteps", "cold", "darkness", "omen", "watcher", "watchers", "persistentwatcher", "falsecreeper", "blink",
                "flicker", "fracture", "lurch", "phantomhit", "collapse")) {
            assertEquals(1, command("deprived trigger " + event), event);
        }
        assertEquals(0, command("deprived trigger nosuchevent"));
    }

    @Test
    void suggestListsTheEventNames() {
        assertTrue(Game.run("suggest /deprived trigger ").contains("[suggest] random whisper knocking scratching placement drone radio singing riser deepdrone"
                + " cavein breath footsteps cold darkness omen watcher watchers persistentwatcher falsecreeper blink phantomhit collapse"));
    }

    @Test
    void reloadReadsTheFileBackClamped() throws IOException {
        Files.writeString(Game.configPath(), "{\"eventPacingPercent\": 10, \"firstSymptomsAfterDays\": 3, \"extremeAfterDays\": 5}");
        assertTrue(Game.run("/deprived reload").contains("[chat] Deprived configuration reloaded."));
        assertEquals(50, DeprivedMod.config().eventPacingPercent);
        assertEquals(7, Game.configFile().get("extremeAfterDays").getAsInt());
        assertEquals(100, Game.configFile().get("audioDistanceMultiplier").getAsInt());
        Files.writeString(Game.configPath(), "{}");
        Game.run("/deprived reload");
    }

    @Test
    void operatorCommandsAreRefusedBelowLevelTwo() {
        String out = Game.run("op 0", "/deprived setdeprivation 24", "/deprived trigger blink", "/deprived reload", "/deprived status");
        assertEquals(3, out.lines().filter(line -> line.equals("[chat] Unknown or incomplete command, see below for error")).count());
        assertTrue(out.contains("deprivation stage 0/6"));
    }
}
