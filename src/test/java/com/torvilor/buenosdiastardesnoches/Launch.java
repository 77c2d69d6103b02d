/*
 * Walks through the app as a user would, under Robolectric with native graphics. It asks the
 * package manager for the launch intent and opens that activity. It then taps each start-screen
 * entry and opens the gallery that the tap starts. Every opened screen is drawn to a PNG under
 * target/screens/, named after its activity class. Titles, photo counts and the number of
 * thumbnails holding a drawable are printed to standard output.
 */
package com.torvilor.buenosdiastardesnoches;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher would (the activity that the manifest marks
 * LAUNCHER), prints what the start screen shows, then opens each gallery from it and prints its
 * grid. Screenshots go to target/screens/. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Running AsyncTasks inline means thumbnail loads finish before the thumbnails are
        // counted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // The start activity comes from the manifest's launcher entry, so the walk follows
        // whatever class that entry names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = open(launch);
        System.out.println("Start screen \"" + start.getTitle() + "\" (" + start.getClass().getSimpleName() + "):");
        // MainActivity sets its ListView as the content view, so it is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + list.getAdapter().getItem(i));
            // performItemClick goes through MainActivity's listener, and Robolectric records the
            // started intent on the shadow instead of launching it.
            list.performItemClick(null, i, i);
            Activity gallery = open(shadowOf(start).getNextStartedActivity());
            RecyclerView grid = gallery.findViewById(R.id.recycler);
            // Only laid-out children are counted, so thumbnails scrolled off screen do not add to
            // the count.
            int shown = 0;
            for (int c = 0; c < grid.getChildCount(); c++) {
                shown += ((ImageView) grid.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null ? 1 : 0;
            }
            System.out.println("     opens \"" + gallery.getTitle() + "\" (" + gallery.getClass().getSimpleName() + "): "
                    + grid.getAdapter().getItemCount() + " photos, " + shown + " thumbnails shown");
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
        // Idling the main looper lets posted layout work and thumbnail results land before the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by activity class, so a second screen of the same class overwrites the
        // first file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
