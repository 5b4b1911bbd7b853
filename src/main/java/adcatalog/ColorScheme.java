package adcatalog;

import android.graphics.Color;

/**
 * Text and row colours of the ads wall.
 */
public class ColorScheme {
    public enum Style { LIGHT_GRAY }

    public ColorScheme(Style style) {
    }

    public int textColor() {
        return Color.rgb(0x30, 0x30, 0x30);
    }

    public int backgroundColor() {
        return Color.rgb(0xE8, 0xE8, 0xE8);
    }
}
