/*
 * Checks the server side of the mod through the booted game: default config and registry content,
 * awake time raising the deprivation stage and sleep clearing it, timed events and stage effects,
 * the cursed relic's wear, the config packet, and each /deprived subcommand with its permission
 * checks. Output is matched on the lines Game.run captures, and command() reads a command's
 * integer result directly. Every test starts at operator level 4 with deprivation reset and 20
 * ticks run, so the awake stat begins at 20 ticks.
 */
package dev.jacob.deprived;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    @BeforeAll
    static void start() throws IOException {
        Game.boot();
    }

    @BeforeEach
    void awakeOperator() {
        Game.run("op 4", "/deprived setdeprivation 0", "tick 20");
    }

    @Test
    void startWritesDefaultConfigRegistersContentAndLogsBanner() throws IOException {
        JsonObject config = Game.configFile();
        assertEquals(100, config.get("eventPacingPercent").getAsInt());
        assertEquals(7, config.get("extremeAfterDays").getAsInt());
        assertTrue(config.get("worldHallucinations").getAsBoolean());
        assertSame(DeprivedMod.WEEPING_STONE, class_7923.field_41175.get(DeprivedMod.id("weeping_stone")));
        assertInstanceOf(class_1747.class, class_7923.field_41178.get(DeprivedMod.id("weeping_stone")));
        assertSame(DeprivedMod.CURSED_RELIC, class_7923.field_41178.get(DeprivedMod.id("cursed_relic")));
        assertEquals(16, class_7923.field_41172.entries().size());
        // bootOutput is what the single boot per JVM printed, so these lines are there whichever
        // test class booted first.
        assertTrue(Game.bootOutput.contains("[item group] minecraft:natural_blocks: deprived:weeping_stone"));
        assertTrue(Game.bootOutput.contains("[item group] minecraft:tools_and_utilities: deprived:cursed_relic"));
        assertTrue(Game.bootOutput.contains("Deprived 1.5.0: the sound does not follow you."));
    }

    @Test
    void awakeTimeRaisesTheStageAndSleepClearsIt() {
        // 24000 ticks plus the 20 from setup is just over 24 hours at the 1000 ticks per hour that
        // addDeprivationHours shows.
        assertTrue(Game.run("tick 24000").contains("Player entered deprivation stage 1 after"));
        assertNotEquals(0, Game.changed(Game.plain(), Game.game.frame()), "the client got the stage and draws it");
        // 6 × 24000 more ticks brings the total past 168000, that is 168 hours, which is stage 6.
        assertTrue(Game.run("tick " + 6 * 24000).contains("Player entered deprivation stage 6 after"));
        Game.run("sleep", "tick 20");
        assertTrue(Game.run("/deprived status").contains("deprivation stage 0/6"));
        assertEquals(0, Game.changed(Game.plain(), Game.game.frame()));
    }

    @Test
    void expiredCooldownFiresEventsAndHighStagesApplyPressure() {
        String out = Game.run("/deprived setdeprivation 168", "tick 3000");
        // 168 hours is stage 6, and at least 3 events must fire in 3000 ticks. The assertion
        // message is the whole output.
        assertTrue(out.lines().filter(line -> line.contains("Triggering deprivation event")).count() >= 3, out);
        assertTrue(out.contains("[effect] mining_fatigue for 140 ticks, amplifier 0"));
        assertTrue(out.contains("[effect] weakness for 180 ticks, amplifier 1"));
        assertTrue(out.contains("[effect] hunger for 180 ticks, amplifier 0"));
    }

    @Test
    void extremeStageDealsNoDamageWhenTheConfigForbidsIt() {
        DeprivedMod.config().extremeStageCausesDamage = false;
        // The finally restores the flag even if the assertion fails, since the config object is
        // shared with every other test.
        try {
            assertFalse(Game.run("/deprived setdeprivation 168", "tick 24000").contains("[damage]"));
        } finally {
            DeprivedMod.config().extremeStageCausesDamage = true;
        }
    }

    @Test
    void relicFiresAnEventEachUseAndBreaksOnTheThirteenth() {
        String out = Game.run(Collections.nCopies(13, "use deprived:cursed_relic").toArray(String[]::new));
        // Every one of the 13 uses fires an event. The relic wears by one per use, so it shows
        // 12/13 after the twelfth and breaks on the thirteenth.
        assertEquals(13, out.lines().filter(line -> line.contains("Triggering deprivation event") && line.endsWith("at stage 1")).count());
        assertTrue(out.contains("[use] deprived:cursed_relic: success, wear 12/13"));
        assertTrue(out.contains("[use] deprived:cursed_relic: success, broken"));
    }

    @Test
    void addDeprivationHoursMovesTheStatNeverBelowZero() {
        DeprivedMod.addDeprivationHours(Game.game.player, 30);
        // 20 setup ticks plus 30 × 1000 gives 30020. Subtracting 100 hours would go below zero and
        // lands on 0 instead.
        assertEquals(30020, Game.awakeTicks());
        DeprivedMod.addDeprivationHours(Game.game.player, -100);
        assertEquals(0, Game.awakeTicks());
    }

    @Test
    void configPacketIsAppliedSanitizedAtLevelTwoAndIgnoredBelow() throws IOException {
        DeprivedConfig sent = new DeprivedConfig();
        sent.eventPacingPercent = 999;
        sent.extremeAfterDays = 9;
        sent.ambienceVolumePercent = 30;
        Game.run("op 1");
        ClientPlayNetworking.send(ConfigPacket.ID, ConfigPacket.create(sent));
        // At level 1 the packet is ignored and pacing stays at its default 100.
        assertEquals(100, DeprivedMod.config().eventPacingPercent);
        Game.run("op 2");
        ClientPlayNetworking.send(ConfigPacket.ID, ConfigPacket.create(sent));
        JsonObject file = Game.configFile();
        // At level 2 the out-of-range 999 is clamped to 250, while 9 days and 30 percent are taken
        // as sent.
        assertEquals(250, file.get("eventPacingPercent").getAsInt());
        assertEquals(9, file.get("extremeAfterDays").getAsInt());
        assertEquals(30, DeprivedMod.config().ambienceVolumePercent);
        ClientPlayNetworking.send(ConfigPacket.ID, ConfigPacket.create(new DeprivedConfig()));
    }

    private static int command(String command) { return Game.game.server.runCommand(Game.game.player, command); }

    @Test
    void statusProfileAndDebugAnswerThePlayer() {
        // The expected tendency is derived from the player's UUID, so it can be computed here
        // before asking the server.
        String dominant = SymptomProfile.from(Game.game.player.method_5667()).dominant();
        String out = Game.run("/deprived setdeprivation 82", "/deprived status", "/deprived profile", "/deprived debug", "/deprived debug");
        // 82 hours is 82 / 24 ≈ 3.42 days, shown with one decimal as 3.4.
        assertTrue(out.contains("[chat] Awake 3.4 days | deprivation stage 3/6"));
        assertTrue(out.contains("[chat] Symptom tendency: " + dominant + " (audio "));
        assertTrue(out.contains("[chat] Deprived developer HUD enabled.\n[chat] Deprived developer HUD disabled."));
    }

    @Test
    void stageFollowsTheConfiguredThresholds() {
        int[][] hoursToStage = {{23, 0}, {24, 1}, {82, 3}, {167, 5}, {168, 6}};
        for (int[] pair : hoursToStage) {
            command("deprived setdeprivation " + pair[0]);
            // status returns the stage as its result: 23 hours is still 0, 24 starts stage 1, and
            // 168 reaches 6.
            assertEquals(pair[1], command("deprived status"), pair[0] + " hours");
        }
    }

    @Test
    void setdeprivationRefusesHoursOutOfRange() {
        String out = Game.run("/deprived setdeprivation 1001", "/deprived setdeprivation -1");
        assertTrue(out.contains("[chat] Integer must not be more than 1000, found 1001"));
        assertTrue(out.contains("[chat] Integer must not be less than 0, found -1"));
        // Both out-of-range values are refused, so the awake stat keeps the 20 ticks from setup.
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
        // The expected list lacks flicker, fracture and lurch, which trigger still accepts above,
        // so suggestions need not cover every event.
        assertTrue(Game.run("suggest /deprived trigger ").contains("[suggest] random whisper knocking scratching placement drone radio singing riser deepdrone"
                + " cavein breath footsteps cold darkness omen watcher watchers persistentwatcher falsecreeper blink phantomhit collapse"));
    }

    @Test
    void reloadReadsTheFileBackClamped() throws IOException {
        Files.writeString(Game.configPath(), "{\"eventPacingPercent\": 10, \"firstSymptomsAfterDays\": 3, \"extremeAfterDays\": 5}");
        assertTrue(Game.run("/deprived reload").contains("[chat] Deprived configuration reloaded."));
        // 10 is raised to 50 and an extreme stage of 5 days to 7. audioDistanceMultiplier, missing
        // from the file, is written back as 100.
        assertEquals(50, DeprivedMod.config().eventPacingPercent);
        assertEquals(7, Game.configFile().get("extremeAfterDays").getAsInt());
        assertEquals(100, Game.configFile().get("audioDistanceMultiplier").getAsInt());
        // Missing fields are filled with defaults on reload, so an empty object returns the shared
        // config to its default settings.
        Files.writeString(Game.configPath(), "{}");
        Game.run("/deprived reload");
    }

    @Test
    void operatorCommandsAreRefusedBelowLevelTwo() {
        String out = Game.run("op 0", "/deprived setdeprivation 24", "/deprived trigger blink", "/deprived reload", "/deprived status");
        // At level 0, setdeprivation, trigger and reload are all refused with the same message,
        // while status still answers.
        assertEquals(3, out.lines().filter(line -> line.equals("[chat] Unknown or incomplete command, see below for error")).count());
        assertTrue(out.contains("deprivation stage 0/6"));
    }
}
