package dev.jacob.deprived;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3468;
import net.minecraft.client.main.Main;

/** Boots the game once per test JVM through the start's own bootstrap, and plays console lines as a user types them. */
final class Game {
    static Main game;
    static String bootOutput;

    private Game() {
    }

    static Main boot() throws IOException {
        if (game == null) {
            Path dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "game");
            bootOutput = capture(() -> game = Main.boot(dir));
        }
        return game;
    }

    /** Plays the lines and returns what they printed, log lines included. */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) game.run(line);
        });
    }

    private static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static JsonObject configFile() throws IOException {
        return JsonParser.parseString(Files.readString(configPath())).getAsJsonObject();
    }

    static Path configPath() { return FabricLoader.getInstance().getConfigDir().resolve("deprived.json"); }

    static int awakeTicks() { return game.player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15429)); }

    /** Pixels of the frame that differ from the other frame. */
    static int changed(BufferedImage a, BufferedImage b) {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) if (a.getRGB(x, y) != b.getRGB(x, y)) count++;
        }
        return count;
    }

    /** The two-tone scene with nothing drawn over it. */
    static BufferedImage plain() {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 640; x++) image.setRGB(x, y, y < 200 ? 0xFF7A93B0 : 0xFF4F6B3A);
        }
        return image;
    }
}
