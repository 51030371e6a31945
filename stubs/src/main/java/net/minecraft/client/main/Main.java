// Stand-in for the game's start under Fabric Loader: loads the mod's entrypoints, starts the integrated server with one
// player and the client, then plays console lines as the player's input (see README.md for the lines).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3468;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client;
    private final List<ModMenuApi> modMenus = new ArrayList<>();

    /**
     * Reads console lines until end of input or a quit line, unlike Minecraft's main, which parses
     * launch options and opens the game window.
     */
    public static void main(String[] args) throws IOException {
        Main game = boot(Path.of("").toAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) game.run(line);
    }

    /** Loads the mod and starts the game in the given game directory; one boot per JVM, as the game's registries are global. */
    public static Main boot(Path gameDir) {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        FabricLoader.getInstance().setGameDir(gameDir);
        return new Main();
    }

    private Main() {
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (String name : entrypoints(entrypoints, "main")) ((ModInitializer) create(name)).onInitialize();
        for (String name : entrypoints(entrypoints, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
        // Mod Menu entrypoints are created here directly, unlike the game, where Mod Menu requests
        // them from Fabric Loader.
        for (String name : entrypoints(entrypoints, "modmenu")) modMenus.add((ModMenuApi) create(name));

        server = new MinecraftServer();
        String name = "Player";
        player = new class_3222(server, server.world(), new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name), 4);
        player.method_5814(0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
        // Passes null as the registry access, unlike Minecraft, which gives command callbacks a
        // real one.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher(), null, class_2170.class_5364.field_25421);
        client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player.method_7334(), new class_634(player));
        client.field_1724.method_5814(0.5, 64, 0.5);

        System.out.println("[registry] blocks: " + ids(class_7923.field_41175));
        System.out.println("[registry] items: " + ids(class_7923.field_41178));
        System.out.println("[registry] sound events: " + ids(class_7923.field_41172));
        ItemGroupEvents.events().forEach((key, event) -> {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            event.invoker().modifyEntries(entries);
            System.out.println("[item group] " + key.id() + ": " + entries.items().stream().map(item -> String.valueOf(class_7923.field_41178.getId(item))).collect(Collectors.joining(", ")));
        });
    }

    private static JsonObject readModJson() {
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static List<String> entrypoints(JsonObject entrypoints, String key) {
        List<String> names = new ArrayList<>();
        if (entrypoints.has(key)) for (JsonElement element : entrypoints.getAsJsonArray(key)) names.add(element.getAsString());
        return names;
    }

    /**
     * Accepts only a class name with a no-argument constructor, unlike Fabric Loader, which also
     * takes field and method references.
     */
    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create entrypoint " + className, exception);
        }
    }

    private static String ids(class_2378<?> registry) { return registry.entries().keySet().stream().map(String::valueOf).collect(Collectors.joining(", ")); }

    /** Plays one console line. */
    public void run(String line) {
        String trimmed = line.strip();
        String[] words = trimmed.split("\\s+");
        String rest = trimmed.contains(" ") ? trimmed.substring(trimmed.indexOf(' ') + 1) : "";
        try {
            if (trimmed.startsWith("/")) {
                server.runCommand(player, trimmed.substring(1));
                return;
            }
            switch (words[0]) {
                case "" -> { }
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "sleep" -> player.method_14248().method_15023(player, class_3468.field_15419.method_14956(class_3468.field_15429), 0);
                case "key" -> key(words[1]);
                case "use" -> use(class_2960.parse(words[1]));
                case "modmenu" -> modMenus.forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(client.screen())));
                case "click" -> widget(class_4185.class, rest).press();
                case "slide" -> widget(class_357.class, rest.substring(0, rest.lastIndexOf(' '))).setValue(Double.parseDouble(words[words.length - 1]));
                case "suggest" -> suggest(line.substring(line.indexOf("suggest ") + 8));
                case "op" -> player.setPermissionLevel(Integer.parseInt(words[1]));
                case "tp" -> teleport(words);
                case "weather" -> server.world().setRaining(words[1].equals("rain"));
                case "shot" -> ImageIO.write(frame(), "png", new File(words[1]));
                default -> System.out.println("[host] unknown line: " + trimmed);
            }
        } catch (RuntimeException | IOException | CommandSyntaxException exception) {
            System.out.println("[host] " + exception);
        }
    }

    /** N game ticks: the server tick (stats, END_SERVER_TICK), then the client tick (END_CLIENT_TICK, sounds). */
    public void tick(int count) {
        // Server and client ticks alternate on one thread here, unlike Minecraft, whose integrated
        // server ticks on its own thread.
        for (int i = 0; i < count; i++) {
            server.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            client.method_1483().tick();
        }
    }

    /** A press of the key bound to the code (F6, F8 or a GLFW number); the next tick handles it, and one is run. */
    private void key(String key) {
        int code = switch (key.toUpperCase()) {
            case "F6" -> 295;
            case "F8" -> 297;
            default -> Integer.parseInt(key);
        };
        class_304 binding = KeyBindingHelper.bindings().stream().filter(b -> b.code() == code).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("nothing is bound to " + key));
        binding.press();
        tick(1);
    }

    private void use(class_2960 id) {
        class_1792 item = class_7923.field_41178.get(id);
        if (item == null) throw new IllegalArgumentException("no item " + id);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (stack == null || stack.item() != item) {
            stack = new class_1799(item);
            player.setStackInHand(class_1268.field_5808, stack);
        }
        class_1271<class_1799> result = item.method_7836(player.method_51469(), player, class_1268.field_5808);
        boolean broken = stack.count() <= 0;
        System.out.println("[use] " + id + ": " + result.result() + ", " + (broken ? "broken" : "wear " + stack.damage() + "/" + item.settings().maxDamage()));
        if (broken) player.setStackInHand(class_1268.field_5808, null);
    }

    private <T extends class_339> T widget(Class<T> type, String label) {
        if (client.screen() == null) throw new IllegalStateException("no screen is open");
        return client.screen().children().stream().filter(type::isInstance).map(type::cast)
                .filter(widget -> widget.message().getString().startsWith(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + type.getSimpleName() + " labelled " + label));
    }

    private void suggest(String partial) throws CommandSyntaxException {
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        List<String> texts = server.dispatcher().getCompletionSuggestions(input, new class_2168(player)).join().getList();
        System.out.println("[suggest] " + String.join(" ", texts));
    }

    private void teleport(String[] words) {
        double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]), z = Double.parseDouble(words[3]);
        // Moves the server and client player copies together, since no packets carry the position
        // between them here.
        player.method_5814(x, y, z);
        client.field_1724.method_5814(x, y, z);
        if (words.length > 4) {
            player.method_36456(Float.parseFloat(words[4]));
            client.field_1724.method_36456(Float.parseFloat(words[4]));
        }
    }

    /** One 640x360 frame: a plain two-tone scene, the HUD, then the open screen. */
    public BufferedImage frame() {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, 640, 200, 0xFF7A93B0);
        context.method_25294(0, 200, 640, 360, 0xFF4F6B3A);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0f);
        if (client.screen() != null) client.screen().method_25394(context, 0, 0, 0.0f);
        return image;
    }
}
