// Stand-in for Minecraft 1.20.1's ClientWorld (class_638): keeps client-side entities by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    /**
     * Each add and each removal that finds its id prints a line to standard output, which
     * Minecraft's client world does not do.
     */
    public void method_2942(int id, class_1297 entity) {
        entities.put(id, entity);
        System.out.printf("[entity] + %s #%d at %.1f %.1f %.1f%n", entity.typeName(), id, entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    void removeEntity(class_1297 entity) {
        if (entities.remove(entity.id()) != null) System.out.println("[entity] - #" + entity.id());
    }

    public Map<Integer, class_1297> entities() { return entities; }
}
