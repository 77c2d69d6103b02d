/*
 * Robolectric tests that run once per gallery from Gallery.all(), on a 1000x1200 dp mdpi screen
 * where one dp is one pixel. Each test starts the gallery through Gallery.start(), which runs
 * thumbnail loads inline. The tests then check the grid, Up navigation, opening a photo in its
 * _Content screen, sharing through FileAssetProvider, and a context item with no position.
 * Expected titles, arrays and files are read from the app's own resources and assets rather than
 * written into the tests.
 */
package com.torvilor.buenosdiastardesnoches;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1200dp-mdpi")
public class GalleryTest {
    /**
     * {0} names each run after the gallery, so a failure shows which gallery broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.all();
    }

    private final Gallery gallery;

    /**
     * The runner passes each Object[] row of galleries() as these two constructor arguments.
     */
    public GalleryTest(String name, String folder) {
        gallery = new Gallery(name, folder);
    }

    @Test
    public void gridShowsEachThumbnailInComputedColumns() throws Exception {
        Activity activity = gallery.start();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] thumbnails = gallery.array("_photo_index_files");
        // The expected title is looked up by resource name, such as Gallery216439_activity_title,
        // so it follows the app's strings.
        assertEquals(gallery.context.getString(gallery.context.getResources().getIdentifier(
                gallery.name + "_activity_title", "string", activity.getPackageName())), activity.getTitle());
        // 1000x1200: a third of the shorter side is 333, 1000/333 rounds up to 4 columns of 250.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid must hold one entry per file in the gallery's _photo_index_files array.
        assertEquals(thumbnails.length, grid.getAdapter().getItemCount());
        // Each cell gets 2 px on every side from GridSpacingDecoration, since mdpi density is 1,
        // so two neighbours are 2 + 2 = 4 px apart.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight()); // 4dp at mdpi
        for (int i = 0; i < thumbnails.length; i++) {
            // Reading child i for every thumbnail requires all entries to be laid out on the tall
            // test screen.
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(250, thumbnail.getLayoutParams().width);
            // sameAs compares pixels, so the cell must show the decoded thumbnail asset from this
            // gallery's folder, not just any bitmap.
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()
                    .sameAs(gallery.bitmap(gallery.folder + thumbnails[i])));
        }
    }

    @Test
    public void upReturnsToTheStartScreen() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) gallery.start();
        // The Up flag must be set, showing that the gallery reports a reachable parent.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up from a gallery must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnAThumbnailShowsItsFullPhoto() throws Exception {
        Activity activity = gallery.start();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery.PACKAGE + gallery.name + "_Content", opened.getComponent().getClassName());
        // Tapping the second cell must pass its adapter position, 1, as the extra.
        assertEquals(1, opened.getIntExtra("index_position", -1));

        // The opened intent is handed to the content activity so that it reads the same
        // index_position.
        PhotoContent content = (PhotoContent) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // The photo screen must carry the same title as its gallery.
        assertEquals(activity.getTitle(), content.getTitle());
        assertTrue(((BitmapDrawable) content.photo.getDrawable()).getBitmap().sameAs(gallery.bitmap(gallery.photo(1))));
        shadowOf(content).clickMenuItem(android.R.id.home);
        // Up from the photo must go back to the gallery class, the name that
        // getParentClassNamesArray() returns.
        assertEquals(activity.getClass().getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheFullPhotoThroughTheAssetProvider() throws Exception {
        Activity activity = gallery.start();
        // A long press opens an AlertDialog whose items are wallpaper at index 0 and share at
        // index 1.
        AlertDialog menu = Gallery.longPress(activity, 1);
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getAdapter().getItem(0).toString());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);

        // Sharing must be wrapped in a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider authority followed by the full photo's asset path, which
        // FileAssetProvider turns back into that path by dropping the leading slash.
        assertEquals(Uri.parse("content://com.torvilor.buenosdiastardesnoches.provider.FileAssetProvider/" + gallery.photo(1)), stream);
        // Reading through the content resolver goes through FileAssetProvider.openAssetFile and
        // must yield the asset's exact bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(gallery.bytes(gallery.photo(1)), in.readAllBytes());
        }
    }

    @Test
    public void menuItemWithoutPositionGoesToTheSuperclass() throws Exception {
        Activity activity = gallery.start();
        // Item id -1 with group 3 is a context item that carries no thumbnail position. It must
        // fall through to the superclass, which returns false and starts nothing.
        RoboMenuItem item = new RoboMenuItem(-1);
        item.setGroupId(3);
        assertFalse(activity.onContextItemSelected(item));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
