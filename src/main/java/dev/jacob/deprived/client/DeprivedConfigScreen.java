/*
 * Builds a settings screen with three tabs, VISUAL, SYSTEM and DEVELOPER, chosen by the page
 * field. A tab click sets page and calls method_41843, which reruns method_25426 to lay out that
 * page again. Toggles and sliders read and write DeprivedConfig fields through getter and setter
 * lambdas, and each change calls save(), which sanitizes and then writes the config. Developer
 * buttons send command strings for the local player. Closing the screen saves once more and
 * returns to the parent screen.
 */
package dev.jacob.deprived.client;

import dev.jacob.deprived.DeprivedConfig;
import dev.jacob.deprived.DeprivedMod;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class DeprivedConfigScreen extends class_437 {
    private final class_437 parent;
    private int page;
    public DeprivedConfigScreen(class_437 parent) { super(class_2561.method_43470("DEPRIVED // CONTROL ROOM")); this.parent = parent; }

    @Override protected void method_25426() {
        method_37067();
        int center = field_22789 / 2;
        // The three 100-wide tabs start at center-154, center-50 and center+54, leaving 4-pixel
        // gaps; on a 400-wide screen they sit at x 46, 150 and 254.
        method_37063(class_4185.method_46430(class_2561.method_43470("VISUAL"), b -> { page = 0; method_41843(); }).method_46434(center - 154, 28, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("SYSTEM"), b -> { page = 1; method_41843(); }).method_46434(center - 50, 28, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("DEVELOPER"), b -> { page = 2; method_41843(); }).method_46434(center + 54, 28, 100, 20).method_46431());
        // Any page value other than 0 or 1 shows the developer page.
        if (page == 0) visualPage(); else if (page == 1) systemPage(); else developerPage();
        method_37063(class_4185.method_46430(class_2561.method_43470("DONE"), b -> method_25419()).method_46434(center - 75, field_22790 - 28, 150, 20).method_46431());
    }
    /**
     * Rebuilding goes through method_25426, so the page field alone decides which controls are
     * recreated.
     */
    @Override protected void method_41843() { method_25426(); }

    private void visualPage() {
        DeprivedConfig c = DeprivedMod.config();
        // Two 200-wide columns sit 10 pixels apart around the center, and each row steps down by
        // 24.
        int left = field_22789 / 2 - 205, right = field_22789 / 2 + 5, y = 62;
        toggle(left, y, "Analog visuals", () -> c.analogVisuals, v -> c.analogVisuals = v);
        toggle(right, y, "Film grain", () -> c.filmGrain, v -> c.filmGrain = v); y += 24;
        slider(left, y, "Master visual intensity", () -> c.analogEffectIntensity, v -> c.analogEffectIntensity = v, 0, 100, "%");
        slider(right, y, "Grain level", () -> c.grainMaximumOpacity, v -> c.grainMaximumOpacity = v, 0, 100, "%"); y += 24;
        slider(left, y, "Moving edge noise", () -> c.cornerShadowMaximumOpacity, v -> c.cornerShadowMaximumOpacity = v, 0, 100, "%");
        toggle(right, y, "Peripheral figures", () -> c.peripheralHallucinations, v -> c.peripheralHallucinations = v); y += 24;
        toggle(left, y, "Exposure breathing", () -> c.exposureBreathing, v -> c.exposureBreathing = v);
        toggle(right, y, "Rolling interference", () -> c.rollingInterference, v -> c.rollingInterference = v); y += 24;
        toggle(left, y, "Chromatic bleed", () -> c.chromaticBleed, v -> c.chromaticBleed = v);
        toggle(right, y, "Tracking slips", () -> c.trackingSlips, v -> c.trackingSlips = v); y += 24;
        toggle(left, y, "Film burns", () -> c.filmBurns, v -> c.filmBurns = v);
        toggle(right, y, "Phosphor trails", () -> c.phosphorTrails, v -> c.phosphorTrails = v); y += 24;
        toggle(left, y, "World hallucinations", () -> c.worldHallucinations, v -> c.worldHallucinations = v);
        // The extra 6 pixels here set the preview button apart from the grid of toggles.
        toggle(right, y, "Flashing effects", () -> c.flashingEffects, v -> c.flashingEffects = v); y += 30;
        method_37063(class_4185.method_46430(class_2561.method_43470("PREVIEW ANALOG FAULT"), b -> DeprivedClient.previewAnalog()).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
    }

    private void systemPage() {
        DeprivedConfig c = DeprivedMod.config();
        int left = field_22789 / 2 - 205, right = field_22789 / 2 + 5, y = 64;
        toggle(left, y, "Mod enabled", () -> c.enabled, v -> c.enabled = v);
        toggle(right, y, "Custom audio", () -> c.customAudioEnabled, v -> c.customAudioEnabled = v); y += 24;
        slider(left, y, "Event pacing", () -> c.eventPacingPercent, v -> c.eventPacingPercent = v, 50, 250, "%");
        slider(right, y, "Audio distance", () -> c.audioDistanceMultiplier, v -> c.audioDistanceMultiplier = v, 50, 250, "%"); y += 24;
        slider(left, y, "Master audio", () -> c.masterAudioVolumePercent, v -> c.masterAudioVolumePercent = v, 0, 200, "%");
        slider(right, y, "Footsteps", () -> c.footstepVolumePercent, v -> c.footstepVolumePercent = v, 0, 200, "%"); y += 24;
        slider(left, y, "Knocks / scratches", () -> c.disturbanceVolumePercent, v -> c.disturbanceVolumePercent = v, 0, 200, "%");
        slider(right, y, "Voices / breath", () -> c.voiceVolumePercent, v -> c.voiceVolumePercent = v, 0, 200, "%"); y += 24;
        slider(left, y, "Ambience", () -> c.ambienceVolumePercent, v -> c.ambienceVolumePercent = v, 0, 200, "%");
        toggle(right, y, "Extreme damage", () -> c.extremeStageCausesDamage, v -> c.extremeStageCausesDamage = v); y += 24;
        toggle(left, y, "Stationary sound fields", () -> c.stationarySoundFields, v -> c.stationarySoundFields = v);
        slider(right, y, "Sound-field volume", () -> c.soundFieldVolumePercent, v -> c.soundFieldVolumePercent = v, 0, 200, "%"); y += 24;
        // This slider sits alone in its row, so only the left column is used before y advances.
        slider(left, y, "Maximum sound fields", () -> c.soundFieldMaxAnchors, v -> c.soundFieldMaxAnchors = v, 0, 8, ""); y += 24;
        slider(left, y, "First symptoms", () -> c.firstSymptomsAfterDays, v -> c.firstSymptomsAfterDays = v, 0, 3, " days");
        // Each slider's min and max fix the range it can set, for example 4 to 20 days here.
        slider(right, y, "Extreme stage", () -> c.extremeAfterDays, v -> c.extremeAfterDays = v, 4, 20, " days"); y += 32;
        method_37063(class_4185.method_46430(class_2561.method_43470("APPLY SERVER SETTINGS"), b -> DeprivedClient.applyServerConfig()).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
    }

    private void developerPage() {
        int x = field_22789 / 2 - 205, y = 66;
        // Each pair puts one button in the left column and one 210 pixels to the right.
        command(x, y, "Random event", "deprived trigger random"); command(x + 210, y, "Toggle monitor", "deprived debug"); y += 26;
        command(x, y, "Stage 1 — 24h", "deprived setdeprivation 24"); command(x + 210, y, "Stage 3 — 82h", "deprived setdeprivation 82"); y += 26;
        command(x, y, "Stage 5 — 140h", "deprived setdeprivation 140"); command(x + 210, y, "Stage 6 — 168h", "deprived setdeprivation 168"); y += 32;
        String[] events = {"radio", "singing", "riser", "deepdrone", "footsteps", "knocking", "persistentwatcher", "falsecreeper", "blink", "collapse"};
        // i % 2 picks the column and i / 2 the row, so the ten events fill five rows ending at y +
        // 96. The next button at y + 126 clears that grid (5 × 24 = 120) by 6 pixels.
        for (int i = 0; i < events.length; i++) command(x + (i % 2) * 210, y + (i / 2) * 24, "Trigger " + events[i], "deprived trigger " + events[i]);
        method_37063(class_4185.method_46430(class_2561.method_43470("Spawn stationary sound field"), b -> DeprivedClient.previewSoundField()).method_46434(field_22789 / 2 - 100, y + 120 + 6, 200, 20).method_46431());
    }

    /**
     * If field_1724 is null, the click does nothing; otherwise the command text goes to
     * method_45730 on its field_3944.
     */
    private void command(int x, int y, String label, String command) { method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> { if (class_310.method_1551().field_1724 != null) class_310.method_1551().field_1724.field_3944.method_45730(command); }).method_46434(x, y, 200, 20).method_46431()); }
    /**
     * The label is built from the value at layout time. A click writes the negation of the current
     * value, rebuilds the label from the new value and saves.
     */
    private void toggle(int x, int y, String label, BooleanSupplier get, Consumer<Boolean> set) { method_37063(class_4185.method_46430(toggleText(label, get.getAsBoolean()), b -> { set.accept(!get.getAsBoolean()); b.method_25355(toggleText(label, get.getAsBoolean())); save(); }).method_46434(x, y, 200, 20).method_46431()); }
    private class_2561 toggleText(String label,boolean value){return class_2561.method_43470(label+": "+(value?"ON":"OFF"));}
    private void slider(int x,int y,String label,IntSupplier get,IntConsumer set,int min,int max,String suffix){method_37063(new IntSlider(x,y,200,20,label,get,set,min,max,suffix));}
    /**
     * sanitize runs before every save, so each toggle or slider change is written in sanitized
     * form.
     */
    private static void save(){DeprivedMod.config().sanitize();DeprivedMod.config().save();}
    /**
     * Saving here as well means the config is written on close, even with no change since the last
     * save.
     */
    @Override public void method_25419(){save();class_310.method_1551().method_1507(parent);}
    public void method_25420(class_332 graphics){}
    /**
     * Draws a 440-wide panel from y 14 to 36 pixels above the bottom, a 2-pixel strip along its
     * top, the title and a hint for the current page. super is called last, so the widgets draw
     * over the panel.
     */
    @Override public void method_25394(class_332 g,int mx,int my,float d){g.method_25294(field_22789/2-220,14,field_22789/2+220,field_22790-36,0xD0141719);g.method_25294(field_22789/2-220,14,field_22789/2+220,16,0xAA51A59C);g.method_27534(field_22793,field_22785,field_22789/2,17,0xFFD7A5BD);g.method_25300(field_22793,page==0?"Changes preview and save immediately":page==1?"Server settings require permission":"Immediate test controls",field_22789/2,51,0xFF9FC6BD);super.method_25394(g,mx,my,d);}

    /**
     * Maps an integer config field between min and max onto the slider's fraction. It shows the
     * live value with a suffix and saves on every change.
     */
    @Environment(EnvType.CLIENT)
    private static final class IntSlider extends class_357 {
        private final String label; private final String suffix; private final IntSupplier get; private final IntConsumer set; private final int min; private final int max;
        /**
         * Starts at the fraction (value − min) / (max − min); a pacing of 100 on the 50–250 slider
         * starts at 0.25. The label is set at once from the current value.
         */
        IntSlider(int x,int y,int w,int h,String label,IntSupplier get,IntConsumer set,int min,int max,String suffix){super(x,y,w,h,class_2561.method_43473(),(double)(get.getAsInt()-min)/(max-min));this.label=label;this.get=get;this.set=set;this.min=min;this.max=max;this.suffix=suffix;method_25346();}
        @Override protected void method_25346(){method_25355(class_2561.method_43470(label+": "+get.getAsInt()+suffix));}
        /**
         * Rounds the fraction times the span and adds min, so 0.3 on the 50–250 slider stores 50 +
         * 60 = 110. It then saves and refreshes the label.
         */
        @Override protected void method_25344(){set.accept(min+(int)Math.round(field_22753*(max-min)));save();method_25346();}
    }
}
