package configurations;

/**
 * Colors and icon a client gives the glow bar instead of the skin's (color values, a drawable id).
 */
public interface GlowBarStyle {
    int getBarTextColor();

    int getBarBackgroundColor();

    int getLocationIconRes();

    int getLocationIconColor();
}
