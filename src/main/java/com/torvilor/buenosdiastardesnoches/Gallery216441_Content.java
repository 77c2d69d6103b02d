/*
 * Photo screen of one gallery: supplies its photo-name array, asset folder, title and gallery
 * class.
 */
package com.torvilor.buenosdiastardesnoches;

public class Gallery216441_Content extends PhotoContent {
    public Gallery216441_Content() {
        super(R.array.Gallery216441_photo_files, "Gallery216441/gallery_1/",
                R.string.Gallery216441_activity_title, Gallery216441.class);
    }
}
