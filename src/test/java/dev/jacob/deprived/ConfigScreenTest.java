/*
 * Opens the mod's config screen with the modmenu console line and checks DONE, tabs, toggles,
 * sliders and buttons, reading back deprived.json and the chat output. Before each test no screen
 * is open, the player has operator level 4, and one modmenu has already opened the screen.
 * labels() lists the current screen's widget texts. Config and world are shared with the other
 * test classes, so tests that change them set them back at the end.
 */
package dev.jacob.deprived;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jacob.deprived.client.DeprivedConfigScreen;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @BeforeAll
    static void start() throws IOException {
        Game.boot();
    }

    @BeforeEach
    void openFromModMenu() {
        Game.game.client.method_1507(null);
        Game.run("op 4", "modmenu");
    }

    private static List<String> labels() { return Game.game.client.screen().children().stream().map(widget -> widget.message().getString()).toList(); }

    @Test
    void modMenuKeepsTheParentAndDoneSavesAndReturnsToIt() throws IOException {
        // The parent is the config screen opened before the test, and DONE on the second one must
        // bring back that very instance.
        class_437 parent = Game.game.client.screen();
        Game.run("modmenu");
        assertInstanceOf(DeprivedConfigScreen.class, Game.game.client.screen());
        assertNotEquals(Game.plain().getRGB(320, 180), Game.game.frame().getRGB(320, 180));
        // Deleting the file first means its existence after DONE proves that DONE wrote it.
        Files.delete(Game.configPath());
        Game.run("click DONE");
        assertSame(parent, Game.game.client.screen());
        assertTrue(Files.exists(Game.configPath()));
    }

    @Test
    void tabsRebuildThePage() {
        assertTrue(labels().contains("Analog visuals: ON"));
        Game.run("click SYSTEM");
        assertTrue(labels().contains("Mod enabled: ON"));
        assertFalse(labels().contains("Analog visuals: ON"));
        // Clicking DEVELOPER twice still gives one DONE, so a rebuild replaces the widgets rather
        // than adding to them.
        Game.run("click DEVELOPER", "click DEVELOPER");
        assertTrue(labels().contains("Spawn stationary sound field"));
        assertEquals(1, labels().stream().filter("DONE"::equals).count());
    }

    @Test
    void togglesAndSlidersSaveAtOnceSanitized() throws IOException {
        Game.run("click Film grain");
        assertFalse(Game.configFile().get("filmGrain").getAsBoolean());
        assertTrue(labels().contains("Film grain: OFF"));
        // The second film grain click turns it back on. The expected 75 matches 50 + 0.125 × 200
        // over the 50 to 250 range that the clamps in ServerJobsTest show.
        Game.run("click Film grain", "click SYSTEM", "slide Event pacing 0.125");
        assertTrue(Game.configFile().get("filmGrain").getAsBoolean());
        assertEquals(75, Game.configFile().get("eventPacingPercent").getAsInt());
        Game.run("slide First symptoms 1", "slide Extreme stage 0");
        // Extreme stage at slider 0 still saves 7 days, the same value reload gives when 5 is
        // written.
        assertEquals(7, Game.configFile().get("extremeAfterDays").getAsInt());
        assertTrue(labels().contains("Extreme stage: 7 days"));
        // By the same mapping, pacing 0.25 gives 100, its default.
        Game.run("slide First symptoms 0.34", "slide Event pacing 0.25");
        assertEquals(1, Game.configFile().get("firstSymptomsAfterDays").getAsInt());
    }

    @Test
    void previewAnalogFaultStartsTheAnalogEffects() {
        Game.run("click Film grain", "slide Master visual intensity 0.5", "click DONE", "/deprived setdeprivation 24", "tick 300");
        BufferedImage stageOne = Game.game.frame();
        Game.run("modmenu", "click PREVIEW ANALOG FAULT", "click DONE", "tick 45");
        assertNotEquals(0, Game.changed(stageOne, Game.game.frame()));
        // Undoes this test's film grain toggle, intensity slide and deprivation hours.
        Game.run("modmenu", "click Film grain", "slide Master visual intensity 0.25", "click DONE", "/deprived setdeprivation 0");
    }

    @Test
    void applyServerSettingsSendsTheConfigThatTheServerApplies() throws IOException {
        DeprivedMod.config().voiceVolumePercent = 150;
        Game.run("click SYSTEM", "click APPLY SERVER SETTINGS");
        // Only the in-memory value was changed, so 150 in the file shows the button's packet was
        // applied and saved. Both copies are then set back to 100.
        assertEquals(150, Game.configFile().get("voiceVolumePercent").getAsInt());
        DeprivedMod.config().voiceVolumePercent = 100;
        DeprivedMod.config().save();
    }

    @Test
    void developerButtonsRunTheirCommands() {
        Game.run("click DEVELOPER");
        List<String> events = List.of("radio", "singing", "riser", "deepdrone", "footsteps", "knocking", "persistentwatcher", "falsecreeper", "blink", "collapse");
        for (String event : events) assertTrue(Game.run("click Trigger " + event).contains("Triggering deprivation event '" + event + "'"), event);
        assertTrue(Game.run("click Random event").contains("Triggering deprivation event"));
        assertTrue(Game.run("click Toggle monitor", "click Toggle monitor").contains("HUD enabled.\n[chat] Deprived developer HUD disabled."));
        String[][] stages = {{"Stage 1", "1/6"}, {"Stage 3", "3/6"}, {"Stage 5", "5/6"}, {"Stage 6", "6/6"}};
        // Each stage button is checked through /deprived status, which must report that stage out
        // of 6.
        for (String[] stage : stages) assertTrue(Game.run("click " + stage[0], "/deprived status").contains("stage " + stage[1]), stage[0]);
        assertTrue(Game.run("click Spawn stationary sound field").contains("[sound] playing deprived:field_"));
        Game.run("/deprived setdeprivation 0");
    }
}
