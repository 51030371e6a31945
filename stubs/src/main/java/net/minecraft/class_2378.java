// Stand-in for Minecraft 1.20.1's Registry (class_2378): keeps id -> value in order and refuses a taken id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(String name) { this.name = name; }

    /**
     * Never frozen, so registering always works, unlike Minecraft, which throws after bootstrap.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) throw new IllegalStateException(registry.name + " already holds " + id);
        return entry;
    }

    public T get(class_2960 id) { return entries.get(id); }

    public class_2960 getId(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Map<class_2960, T> entries() { return entries; }
}
