// Stand-in for the Material Icon Library's MaterialDrawableBuilder: only the icon names the app uses.
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {
    public enum IconValue {
        SHUFFLE, REPEAT, REPEAT_ONCE, REPEAT_OFF, PHONE_ROTATE_PORTRAIT, PHONE_ROTATE_LANDSCAPE, SCREEN_ROTATION
    }
}
