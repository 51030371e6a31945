// Stand-in for Minecraft 1.20.1's SoundManager (class_1144): keeps playing sounds, ticks the tickable ones, drops finished ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        playing.add(sound);
        System.out.println("[sound] playing " + sound.method_4775() + (sound instanceof class_1102 placed ? " at " + placed.position() : ""));
    }

    public void tick() {
        for (class_1113 sound : playing) {
            if (sound instanceof class_1117 tickable && !tickable.method_4793()) tickable.method_16896();
        }
        // Sounds that cannot tick are never removed here; Minecraft drops them when playback ends.
        playing.removeIf(sound -> {
            boolean done = sound instanceof class_1117 tickable && tickable.method_4793();
            if (done) System.out.println("[sound] stopped " + sound.method_4775());
            return done;
        });
    }

    public List<class_1113> playing() { return playing; }
}
