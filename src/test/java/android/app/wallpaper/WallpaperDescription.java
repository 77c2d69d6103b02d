package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow loads this class, which SDK 35 lacks; empty so that
 * the shadow loads.
 */
public class WallpaperDescription {
}
