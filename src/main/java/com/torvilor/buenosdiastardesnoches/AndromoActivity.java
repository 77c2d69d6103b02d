/*
 * Base class for the app's screens. onCreate first lets the subclass build its view through
 * setContentView(), then shows or hides the support action bar according to isToolbarEnabled(),
 * and turns on the Up arrow only when isParentReachable() holds. When Up is tapped and a parent is
 * reachable, ParentChecker resolves the parent class from getParentClassNamesArray(); the activity
 * starts that class with CLEAR_TOP and finishes itself. Subclasses override the hook methods, and
 * the defaults give a visible bar with no Up.
 */
package com.torvilor.buenosdiastardesnoches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets the subclass's content view, shows the action bar when the subclass
 * enables it, with Up when a parent is reachable, and starts that parent on Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a class that the activity's getParentClassNamesArray() names exists.
     */
    public static class ParentChecker {
        /**
         * The result depends only on whether one of the activity's listed names loads as a class;
         * the theme argument does not change it.
         */
        public boolean isReachable(AndromoActivity activity, String theme) {
            return parentClass(activity) != null;
        }

        /**
         * Tries the names in order and returns the first one that Class.forName loads, skipping
         * names that fail. Returns null when the array is null or empty, or when no name loads.
         * For example, the names {missing, existing} give the existing class.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            String[] names = activity.getParentClassNamesArray();
            if (names != null) {
                for (String name : names) {
                    try {
                        return Class.forName(name);
                    } catch (ClassNotFoundException e) {
                    }
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the action bar lookup so the subclass's view is already in place.
        // PhotoContent creates its ImageView here, before the rest of its own onCreate runs.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // Up appears only when a parent class resolves. The default isParentReachable()
                // returns false, so a subclass such as MainActivity that does not override it
                // shows no Up.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reachability check is repeated here so that parentClass() cannot be null when the
        // intent is built.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent(this, ParentChecker.parentClass(this));
            // CLEAR_TOP brings back an existing parent instance in the task and drops the screens
            // above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.startActivity(this, intent);
            // Finishing keeps this screen from staying in the back stack behind the parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    protected abstract void setContentView();

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return null;
    }

    protected String getActivityTypeForAnalytics() {
        return null;
    }

    public String[] getParentClassNamesArray() {
        return null;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public void onDelayedAdLoad() {
    }
}
