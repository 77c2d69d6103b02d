/*
 * Photo screen of one gallery: supplies its photo-name array, asset folder, title and gallery
 * class.
 */
package com.torvilor.buenosdiastardesnoches;

public class Gallery216443_Content extends PhotoContent {
    public Gallery216443_Content() {
        super(R.array.Gallery216443_photo_files, "Gallery216443/gallery_2/",
                R.string.Gallery216443_activity_title, Gallery216443.class);
    }
}
