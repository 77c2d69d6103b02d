package com.torvilor.buenosdiastardesnoches;

import android.content.Context;

/**
 * App-wide settings read from the package.
 */
public class AppConfig {
    /**
     * The theme that the manifest gives the application.
     */
    public static int resolveThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
