package app.ui.filter;

/**
 * The looks of the filter list. Each type is a colour grade: a saturation, a gain per channel
 * and an offset per channel.
 */
public class LutFilterEffect extends FilterEffect {

    public enum LutType {
        A, B, C, D, E, M1, M2, M3, M4, M5, M6, M7, M8, M9, M10, M11, M12, M13, M14, M15
    }

    // saturation, red gain, green gain, blue gain, red offset, green offset, blue offset
    private static final float[][] GRADES = {
            {1.2f, 1.1f, 1.0f, 0.9f, 10, 0, -10},    // A warm
            {1.1f, 0.9f, 1.0f, 1.15f, -10, 0, 15},   // B cool
            {0.0f, 1.0f, 1.0f, 1.0f, 0, 0, 0},       // C grey
            {1.3f, 1.0f, 1.1f, 0.9f, 0, 10, -5},     // D green
            {0.7f, 1.0f, 0.95f, 0.85f, 20, 15, 5},   // E faded
            {1.25f, 1.15f, 1.05f, 0.95f, 5, 0, -5},  // M1
            {0.9f, 0.95f, 1.05f, 1.2f, 0, 5, 20},    // M2
            {1.4f, 1.0f, 1.0f, 1.0f, 0, 0, 0},       // M3
            {0.5f, 1.1f, 1.0f, 0.9f, 15, 10, 0},     // M4
            {1.1f, 1.2f, 0.9f, 1.1f, 10, -10, 10},   // M5
            {1.0f, 0.85f, 1.1f, 1.1f, -15, 10, 10},  // M6
            {1.2f, 1.0f, 0.9f, 0.8f, 25, 10, -10},   // M7
            {0.8f, 0.9f, 0.9f, 1.0f, 30, 30, 40},    // M8
            {1.5f, 1.05f, 1.05f, 1.05f, -10, -10, -10}, // M9
            {0.3f, 1.2f, 1.05f, 0.8f, 0, 0, 0},      // M10
            {1.0f, 1.3f, 1.0f, 1.0f, 0, 0, 0},       // M11
            {1.0f, 1.0f, 1.3f, 1.0f, 0, 0, 0},       // M12
            {1.0f, 1.0f, 1.0f, 1.3f, 0, 0, 0},       // M13
            {0.9f, 0.8f, 0.8f, 0.8f, 40, 40, 40},    // M14
            {1.2f, 0.9f, 0.8f, 1.2f, 10, -5, 20},    // M15
    };

    public final LutType type;

    public LutFilterEffect(LutType type) {
        this.type = type;
        grade(GRADES[type.ordinal()]);
    }
}
