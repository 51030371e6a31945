/*
 * Registers with Mod Menu a factory that builds a DeprivedConfigScreen with the given parent
 * screen.
 */
package dev.jacob.deprived.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class DeprivedModMenu implements ModMenuApi {
    public ConfigScreenFactory<?> getModConfigScreenFactory() { return DeprivedConfigScreen::new; }
}
