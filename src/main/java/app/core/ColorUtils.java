package app.core;

public abstract class ColorUtils {
    // Replaces the alpha byte of an ARGB color.
    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift; 0x80 gives 0x80RRGGBB.
        return (color & 0xffffff) | (alpha << 24);
    }
}
