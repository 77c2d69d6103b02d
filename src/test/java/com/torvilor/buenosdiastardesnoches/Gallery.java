package com.torvilor.buenosdiastardesnoches;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * One of the four galleries under test: its class, its asset folder and arrays, and the user's
 * gestures on its grid.
 */
final class Gallery {
    static final String PACKAGE = "com.torvilor.buenosdiastardesnoches.";

    static List<Object[]> all() {
        return Arrays.asList(new Object[][] {
                {"Gallery216439", "gallery_0"}, {"Gallery216441", "gallery_1"},
                {"Gallery216443", "gallery_2"}, {"Gallery227620", "gallery_6"}});
    }

    final String name;
    final String folder;
    final Application context = RuntimeEnvironment.getApplication();

    Gallery(String name, String folder) {
        this.name = name;
        this.folder = name + "/" + folder + "/";
    }

    /** Starts the gallery, runs its thumbnail loads and lays out its grid. */
    Activity start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Class.forName(PACKAGE + name).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String[] array(String suffix) {
        return context.getResources().getStringArray(
                context.getResources().getIdentifier(name + suffix, "array", context.getPackageName()));
    }

    String photo(int position) {
        return folder + array("_photo_files")[position];
    }

    byte[] bytes(String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return in.readAllBytes();
        }
    }

    Bitmap bitmap(String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Long-presses the thumbnail at position and returns the context menu that opens. */
    static AlertDialog longPress(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Chooses item (0 wallpaper, 1 share) of the context menu of the thumbnail at position. */
    static void choose(Activity activity, int position, int item) {
        shadowOf(longPress(activity, position)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
