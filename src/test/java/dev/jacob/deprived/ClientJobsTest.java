/*
 * Drives the game's client through console lines and checks keys, assets, HUD overlays, visual
 * events, the debug monitor and client-side hallucinations. Before each test no screen is open,
 * the player is an operator at 0.5 64 0.5, and deprivation is back to 0. Frame checks count
 * differing pixels against Game.plain or an earlier frame, so whatever one test leaves drawn or
 * spawned shows up in the next test's counts.
 */
package dev.jacob.deprived;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.jacob.deprived.client.DeprivedConfigScreen;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    @BeforeAll
    static void start() throws IOException {
        Game.boot();
    }

    @BeforeEach
    void awakeOperatorWithoutScreen() {
        // A screen left open by another test class would be drawn into the frames compared below.
        Game.game.client.method_1507(null);
        Game.run("op 4", "tp 0.5 64 0.5 0", "/deprived setdeprivation 24", "/deprived setdeprivation 0", "tick 20");
    }

    @Test
    void keysOpenTheConfigScreenAndFireARandomEvent() {
        Game.run("key F6");
        assertInstanceOf(DeprivedConfigScreen.class, Game.game.client.screen());
        Game.game.client.method_1507(null);
        assertTrue(Game.run("key F8").contains("Triggering deprivation event"));
    }

    @Test
    void resourcesNameTheKeysAndHoldEverySound() throws IOException {
        JsonObject lang = resource("/assets/deprived/lang/en_us.json");
        for (class_304 key : KeyBindingHelper.bindings()) assertTrue(lang.has(key.translationKey()), key.translationKey());
        for (String key : List.of("category.deprived.developer", "block.deprived.weeping_stone", "item.deprived.cursed_relic")) assertTrue(lang.has(key), key);
        JsonObject sounds = resource("/assets/deprived/sounds.json");
        // Only the first file listed for each registered sound is checked, as a .ogg under
        // /assets/<namespace>/sounds/ on the classpath.
        for (class_2960 id : class_7923.field_41172.entries().keySet()) {
            class_2960 file = class_2960.parse(sounds.getAsJsonObject(id.method_12832()).getAsJsonArray("sounds").get(0).getAsString());
            assertNotNull(getClass().getResource("/assets/" + file.namespace() + "/sounds/" + file.method_12832() + ".ogg"), id.toString());
        }
    }

    private JsonObject resource(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void hudDrawsStageOverlaysOnlyAboveStageZero() {
        assertEquals(0, Game.changed(Game.plain(), Game.game.frame()));
        Game.run("/deprived setdeprivation 82", "tick 40");
        // 82 hours is stage 3, and over half of the 640 × 360 = 230400 pixels, that is over
        // 115200, must differ from the plain scene.
        assertTrue(Game.changed(Game.plain(), Game.game.frame()) > 640 * 360 / 2);
    }

    @Test
    void visualEventsDrawWhileTheyLast() {
        Game.run("/deprived setdeprivation 24", "tick 300");
        BufferedImage stageOne = Game.game.frame();
        for (String event : List.of("blink", "flicker", "fracture")) {
            // Each event must change at least one pixel 3 ticks after firing. Then, 300 ticks
            // later, it must leave the frame identical to the stage-one reference.
            Game.run("/deprived trigger " + event, "tick 3");
            assertNotEquals(0, Game.changed(stageOne, Game.game.frame()), event);
            Game.run("tick 300");
            assertEquals(0, Game.changed(stageOne, Game.game.frame()), event);
        }
    }

    @Test
    void signalMonitorShowsWhileDebugIsOn() {
        Game.run("/deprived debug", "tick 20");
        assertNotEquals(Game.plain().getRGB(10, 10), Game.game.frame().getRGB(10, 10));
        Game.run("/deprived debug");
        assertEquals(0, Game.changed(Game.plain(), Game.game.frame()));
    }

    @Test
    void hallucinationsVanishWhenTheirTimeIsOutOrWhenLookedAt() {
        // The map is fetched once and read after later commands, so the checks rely on it
        // following the client's entities. It must end empty, so the player is not in it.
        Map<Integer, class_1297> world = Game.game.client.field_1687.entities();
        Game.run("/deprived trigger watcher");
        class_1297 watcher = world.values().iterator().next();
        // Turning 180 degrees away leaves only the time limit to remove the watcher: it is present
        // 139 ticks after the trigger and gone after 139 + 221 = 360.
        Game.run("tp 0.5 64 0.5 " + (yawToward(watcher) + 180), "tick 139");
        assertTrue(world.containsValue(watcher));
        Game.run("tick 221");
        assertFalse(world.containsValue(watcher));
        Game.run("/deprived trigger falsecreeper");
        class_1297 creeper = world.values().iterator().next();
        assertEquals("minecraft:creeper", creeper.typeName());
        Game.run("tp 0.5 64 0.5 " + yawToward(creeper), "tick 5");
        assertTrue(world.isEmpty());
    }

    private static float yawToward(class_1297 entity) {
        // Computes −atan2(dx, dz) in degrees, with dx and dz measured from x = z = 0.5. An entity
        // straight along +z gives yaw 0, and one at dx = 10, dz = 0 gives −90.
        return (float) -Math.toDegrees(Math.atan2(entity.method_23317() - 0.5, entity.method_23321() - 0.5));
    }

    @Test
    void persistentHallucinationsAreCappedAtFourAndSleepClearsAll() {
        Map<Integer, class_1297> world = Game.game.client.field_1687.entities();
        Game.run("tick 400", "/deprived trigger watchers");
        for (int i = 0; i < 5; i++) Game.run("/deprived trigger persistentwatcher");
        // Five entries after one watchers trigger and five persistentwatcher triggers, so not
        // every trigger adds an entity.
        assertEquals(5, world.size());
        Game.run("sleep", "tick 20");
        assertTrue(world.isEmpty());
    }
}
