/*
 * Start screen. It builds a ListView of the gallery titles in code, and a tap starts the gallery
 * activity at the same index. GALLERIES and TITLES are parallel arrays, so entry i of one must
 * match entry i of the other.
 */
package com.torvilor.buenosdiastardesnoches;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the galleries by title, and a tap opens that gallery.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {
    private static final Class<?>[] GALLERIES = {
            Gallery216439.class, Gallery216441.class, Gallery216443.class, Gallery227620.class};
    private static final int[] TITLES = {
            R.string.Gallery216439_activity_title, R.string.Gallery216441_activity_title,
            R.string.Gallery216443_activity_title, R.string.Gallery227620_activity_title};

    @Override
    protected void setContentView() {
        // Titles are resolved from string resources when the view is built, so the list shows the
        // current configuration's text.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes GALLERIES directly, so list order must equal array order. The
        // adapter holds TITLES.length rows, which equals GALLERIES.length, so the position stays
        // in range.
        Navigator.startActivity(this, new Intent(this, GALLERIES[position]));
    }
}
