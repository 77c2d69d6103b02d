/*
 * Full-size photo screen shared by the gallery content activities. Each subclass passes its
 * photo-name array, asset folder, title and gallery class. onCreate reads the "index_position"
 * extra and joins the folder with that array entry to form an asset path. It then decodes the
 * asset into the ImageView made in setContentView(). Up is offered when the gallery class loads,
 * and it leads back to that gallery.
 */
package com.torvilor.buenosdiastardesnoches;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail screen of a gallery: shows full size the photo at the "index_position" extra. Each
 * gallery's GalleryNNN_Content names its photo array, asset folder, title and gallery.
 */
public abstract class PhotoContent extends AndromoActivity {
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    private final int photoFilesId;
    private final String assetFolder;
    private final int titleId;
    private final Class<?> gallery;
    ImageView photo;

    PhotoContent(int photoFilesId, String assetFolder, int titleId, Class<?> gallery) {
        this.photoFilesId = photoFilesId;
        this.assetFolder = assetFolder;
        this.titleId = titleId;
        this.gallery = gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setContentView(), which creates photo, so the steps below can rely
        // on it.
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        // Without the extra, position 0, the first photo, is shown.
        int position = getIntent().getIntExtra("index_position", 0);
        // For example, the folder "Gallery216441/gallery_1/" with the entry "photo1.jpg" gives the
        // asset path "Gallery216441/gallery_1/photo1.jpg".
        String path = assetFolder + getResources().getStringArray(photoFilesId)[position];
        try (InputStream in = getAssets().open(path)) {
            photo.setImageDrawable(Drawable.createFromStream(in, path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        photo = new ImageView(this);
        setContentView(photo);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The gallery class's name is what ParentChecker loads, which makes the gallery the target
        // of Up.
        return new String[] {gallery.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }
}
