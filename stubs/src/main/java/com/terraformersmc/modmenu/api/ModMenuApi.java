// Stand-in for Mod Menu's API entrypoint ModMenuApi: a mod hands in the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
