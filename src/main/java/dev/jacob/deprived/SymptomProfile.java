/*
 * Derives four symptom weights deterministically from a UUID by seeding a Random with its high
 * bits XORed with its rotated low bits, then names the strongest weight.
 */
package dev.jacob.deprived;

import java.util.Random;
import java.util.UUID;

record SymptomProfile(int auditory, int visual, int paranoia, int physical) {

    static SymptomProfile from(UUID id) {
        Random random = new Random(id.getMostSignificantBits()
                ^ Long.rotateLeft(id.getLeastSignificantBits(), 17));
        int auditory = 1 + random.nextInt(4);
        int visual = 1 + random.nextInt(4);
        int paranoia = 1 + random.nextInt(4);
        int physical = 1 + random.nextInt(4);

        // Each weight starts at 1 to 4, and one picked at random gets +3, giving it 4 to 7. The
        // boosted weight is therefore always a maximum.
        return switch (random.nextInt(4)) {
            case 0 -> new SymptomProfile(auditory + 3, visual, paranoia, physical);
            case 1 -> new SymptomProfile(auditory, visual + 3, paranoia, physical);
            case 2 -> new SymptomProfile(auditory, visual, paranoia + 3, physical);
            default -> new SymptomProfile(auditory, visual, paranoia, physical + 3);
        };
    }

    /**
     * Ties go to the earlier check: with visual at 4 and paranoia boosted from 1 to 4, this
     * returns visual.
     */
    String dominant() {
        int max = Math.max(Math.max(auditory, visual), Math.max(paranoia, physical));

        if (auditory == max) {
            return "auditory";
        }
        if (visual == max) {
            return "visual";
        }
        if (paranoia == max) {
            return "paranoia";
        }
        return "physical";
    }
}
