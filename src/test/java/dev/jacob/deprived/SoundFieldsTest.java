/*
 * Checks one stationary sound field at stage 3 (82 hours). None starts within 100 ticks and
 * field_drone starts on tick 101. Its volume grows more than thirtyfold over the next 60 ticks,
 * and within 8400 more it stops and leaves the playing list.
 */
package dev.jacob.deprived;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.minecraft.class_1102;
import net.minecraft.class_1144;

import org.junit.jupiter.api.Test;

class SoundFieldsTest {
    @Test
    void aFieldStartsAfterTheDelayFadesInAndStopsAtTheEndOfItsLife() throws IOException {
        Game.boot();
        class_1144 sounds = Game.game.client.method_1483();
        assertFalse(Game.run("/deprived setdeprivation 82", "tick 100").contains("[sound] playing deprived:field_"));
        assertTrue(Game.run("tick 1").contains("[sound] playing deprived:field_drone"));
        class_1102 field = (class_1102) sounds.playing().get(0);
        float start = field.volume();
        Game.run("tick 60");
        assertTrue(field.volume() > start * 30);
        assertTrue(Game.run("tick 8400").contains("[sound] stopped deprived:field_drone"));
        assertFalse(sounds.playing().contains(field));
    }
}
