/*
 * Checks the handshake between ImageCache and ImageLoadTask. A view's tag names the asset it waits
 * for, and a finished load sets the drawable only while that tag still matches. Background work is
 * held in a PausedExecutorService, so the test can retag a view after the loads start and before
 * they finish.
 */
package com.torvilor.buenosdiastardesnoches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Test
    public void aLoadReachesOnlyTheViewStillWaitingForItAndIsCached() {
        PausedExecutorService background = new PausedExecutorService();
        // Holding the tasks lets both requests miss the cache before either load fills it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        String path = "Gallery216441/gallery_1/photo1.jpg";
        ImageCache cache = ImageCache.getInstance(context);
        ImageView waiting = new ImageView(context);
        ImageView recycled = new ImageView(context);
        waiting.setTag(path);
        recycled.setTag(path);
        // A cache miss returns null and starts the given task.
        assertNull(cache.getDrawable(path, new ImageLoadTask(waiting, path)));
        assertNull(cache.getDrawable(path, new ImageLoadTask(recycled, path)));
        // Retagging imitates a recycled cell that now shows another photo, so the load for the old
        // path must not land on it.
        recycled.setTag("Gallery216441/gallery_1/photo2.jpg");

        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(waiting.getDrawable());
        // After a successful set, the task clears the tag.
        assertNull(waiting.getTag());
        assertNull(recycled.getDrawable());
        ImageLoadTask notNeeded = new ImageLoadTask(new ImageView(context), path);
        // Once the path is cached, a lookup returns the drawable without executing the given task,
        // so that task stays PENDING.
        assertNotNull(cache.getDrawable(path, notNeeded));
        assertEquals(AsyncTask.Status.PENDING, notNeeded.getStatus());
    }
}
