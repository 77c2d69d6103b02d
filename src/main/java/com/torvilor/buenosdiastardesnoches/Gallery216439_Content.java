/*
 * Photo screen of one gallery: supplies its photo-name array, asset folder, title and gallery
 * class.
 */
package com.torvilor.buenosdiastardesnoches;

public class Gallery216439_Content extends PhotoContent {
    public Gallery216439_Content() {
        super(R.array.Gallery216439_photo_files, "Gallery216439/gallery_0/",
                R.string.Gallery216439_activity_title, Gallery216439.class);
    }
}
