/*
 * Tests the wallpaper item, index 0, of each gallery's thumbnail menu, once per gallery from
 * Gallery.all(). With storage granted, the photo is copied into a folder under the public Pictures
 * directory and offered through an ACTION_ATTACH_DATA chooser with a MediaStore URI. Without it,
 * the app requests the permission with code 2, shows a rationale dialog when one is due, and goes
 * on only after a granted result. When no app can take the chooser, the photo goes to
 * WallpaperManager, and a toast follows the next wallpaper-changed broadcast.
 */
package com.torvilor.buenosdiastardesnoches;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1200dp-mdpi")
public class WallpaperTest {
    /**
     * The single permission that the wallpaper export requests, and against which recorded
     * requests are compared.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.all();
    }

    private final Gallery gallery;

    public WallpaperTest(String name, String folder) {
        gallery = new Gallery(name, folder);
    }

    /**
     * Where the exported copy is expected: a named folder under the public Pictures directory.
     */
    private File exported(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Buenos dias, tardes y noches"), name);
    }

    /** The chooser that the activity started, skipping the permission requests; null if none. */
    private static Intent startedChooser(Activity activity) {
        // Each call consumes the started intents it reads, so a later call sees only starts that
        // happened after this one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private void assertSetAsChooser(Activity activity) {
        Intent chooser = startedChooser(activity);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a row of the external images table: removing a trailing /<id> must
        // leave the table URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/\\d+$", ""));
        // Both grant flags must be set so the receiving app can read and write the MediaStore row.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    @Test
    public void grantedCopiesThePhotoAndOffersSetAs() throws Exception {
        shadowOf(gallery.context).grantPermissions(STORAGE);
        Activity activity = gallery.start();
        // Chooses wallpaper, item 0, on the second thumbnail.
        Gallery.choose(activity, 1, 0);
        assertArrayEquals(gallery.bytes(gallery.photo(1)), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        assertSetAsChooser(activity);

        // A second export keeps the first file and writes wallpaper1.jpg, so names get a counter
        // rather than overwriting.
        Gallery.choose(activity, 1, 0);
        assertArrayEquals(gallery.bytes(gallery.photo(1)), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
        assertSetAsChooser(activity);
    }

    @Test
    public void notGrantedAsksFirstAndGoesOnOnlyWhenGranted() throws Exception {
        Activity activity = gallery.start();
        Gallery.choose(activity, 1, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 2 is the request code that the results below are delivered with.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Nothing may be offered before permission is granted.
        assertNull(startedChooser(activity));

        // With a rationale due, the next attempt must show the explanation first rather than
        // request again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Gallery.choose(activity, 1, 0);
        // The same request object means no new permission request was made.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Confirming the rationale must issue a fresh request with the same code.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denied result and an empty result array must both leave the flow stopped.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, STORAGE, new int[0]);
        assertNull(startedChooser(activity));
        // Only a grant resumes the pending export and reaches the chooser.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(activity);
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(gallery.context).grantPermissions(STORAGE);
        Activity activity = gallery.start();
        // A wallpaper change before the app has set one must show no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // checkActivities(true) makes startActivity fail when nothing resolves the chooser, which
        // sends the app down the WallpaperManager path.
        shadowOf(gallery.context).checkActivities(true);
        Gallery.choose(activity, 1, 0);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        // The system wallpaper bitmap must have been set directly.
        assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts must produce only one toast: only the first change after the app's
        // own set is announced.
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
