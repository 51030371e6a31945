/*
 * Mutable per-player record of dread progress, hallucination timers and the last sampled
 * surroundings. Its symptom profile is fixed at construction from the player's UUID, so the same
 * UUID always yields the same profile.
 */
package dev.jacob.deprived;

import java.util.UUID;

final class DreadState {

    final SymptomProfile profile;
    int stage;
    int cooldownTicks;

    int footstepTicks;
    int footstepIndex;
    double footstepAngle;
    double footstepX;
    double footstepY;
    double footstepZ;
    double footstepDx;
    double footstepDz;

    int heartbeatTicks;
    int disturbanceTicks;
    int disturbanceKind;
    double disturbanceAngle;
    double disturbanceX;
    double disturbanceY;
    double disturbanceZ;
    int lastRestTicks;
    int pressureSeconds;

    /** Whether to sample + stream diagnostic state to the client overlay. */
    boolean debugHud;

    /** Human-readable record of the most recent event, for the diagnostic HUD. */
    String lastEvent = "none";

    int secondsSinceLastEvent;
    int lastPoolSize;

    int contextLight = 15;
    boolean contextUnderground;
    boolean contextIsolated;
    boolean contextStorm;

    DreadState(UUID id) {
        profile = SymptomProfile.from(id);
    }

    /**
     * Zeroes the hallucination timers and the footstep sequence index. Stage, cooldown, stored
     * angles and positions, and the debug fields are left as they are.
     */
    void clearHallucinations() {
        disturbanceTicks = 0;
        heartbeatTicks = 0;
        footstepTicks = 0;
        footstepIndex = 0;
        pressureSeconds = 0;
    }
}
