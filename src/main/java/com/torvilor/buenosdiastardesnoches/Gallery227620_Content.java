/*
 * Photo screen of one gallery: supplies its photo-name array, asset folder, title and gallery
 * class.
 */
package com.torvilor.buenosdiastardesnoches;

public class Gallery227620_Content extends PhotoContent {
    public Gallery227620_Content() {
        super(R.array.Gallery227620_photo_files, "Gallery227620/gallery_6/",
                R.string.Gallery227620_activity_title, Gallery227620.class);
    }
}
