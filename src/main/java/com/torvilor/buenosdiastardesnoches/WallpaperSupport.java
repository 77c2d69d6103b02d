package com.torvilor.buenosdiastardesnoches;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * How a photo becomes the wallpaper: through the "set as" chooser from API 9 on. This app ships
 * no fallback handler of its own, so where no app takes the chooser the galleries set the
 * wallpaper through WallpaperManager.
 */
public class WallpaperSupport {
    public static boolean useSetAsChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    public static void openFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
