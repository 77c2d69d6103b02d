/*
 * Checks that MainActivity shows no Up arrow, lists the four gallery titles in order, and that
 * tapping entry i starts gallery class i.
 */
package com.torvilor.buenosdiastardesnoches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void listsTheGalleriesAndATapOpensIt() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen has no parent, so the Up flag must be clear.
        assertEquals(0, start.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        String[] galleries = {"Gallery216439", "Gallery216441", "Gallery216443", "Gallery227620"};
        assertEquals(galleries.length, list.getAdapter().getCount());
        for (int i = 0; i < galleries.length; i++) {
            // Titles are found by resource name, so the expected text comes from the app's own
            // strings.
            int title = start.getResources().getIdentifier(galleries[i] + "_activity_title", "string", start.getPackageName());
            assertEquals(start.getString(title), list.getAdapter().getItem(i));
            list.performItemClick(null, i, i);
            // getNextStartedActivity consumes the intent, so each loop step sees only the start
            // caused by its own tap.
            Intent started = shadowOf(start).getNextStartedActivity();
            assertEquals(Gallery.PACKAGE + galleries[i], started.getComponent().getClassName());
        }
    }
}
