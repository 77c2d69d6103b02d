package com.torvilor.buenosdiastardesnoches;

/**
 * Features switched at build time.
 */
public class BuildFlags {
    /**
     * The "set as wallpaper" entry of the photo menu is on in this build.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
