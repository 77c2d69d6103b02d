/*
 * Shows a grid of thumbnail images read from the app's assets, with the file names taken from
 * string array resources, and lets the user open one in a detail screen, set one as wallpaper or
 * share it. onCreate sizes square cells from the display and builds a PhotoAdapter, whose view
 * holders report taps back through onItemClick and add a context menu. onContextItemSelected
 * routes the chosen menu entry by its group id, while the item id carries the adapter position.
 * Setting a wallpaper first checks storage write permission and keeps the position in
 * selectedPosition so onRequestPermissionsResult can resume it. It then either copies the asset
 * into the public Pictures folder and offers a "set as" chooser, or streams the asset straight to
 * WallpaperManager, after which the receiver registered in onCreate confirms the change with a
 * toast.
 */
package com.torvilor.buenosdiastardesnoches;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery216441 extends AndromoActivity implements ItemClickListener{

    PhotoAdapter adapter;
    /**
     * Request code the rationale dialog passes to requestPermissions; it is set to 2 just before
     * the dialog, which is the case onRequestPermissionsResult handles.
     */
    int pendingRequestCode;
    /**
     * Stays -1 until onCreate resolves the theme through AppConfig.
     */
    int themeId = -1;
    /**
     * Static so the static nested view holder can read it when deciding whether to offer the
     * wallpaper menu entry; every wallpaper path also checks it first.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Position chosen from the context menu, kept so setWallpaper can run later from the
     * permission callback.
     */
    private int selectedPosition;
    private int lastPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager write. Wallpaper changes made while it is
     * false, such as those done by another app through the chooser, raise no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Variables which control the photo index layout.
     */
    private int spanCount, itemSize;
    /**
     * Read by onCreate: 1 selects the grid manager and grid spacing, 0 or any other value a
     * vertical list.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Listens for the system wallpaper-changed broadcast and shows the success toast once per
     * direct write, clearing the flag so later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content uri built from the row id. If there is no row but the file exists, it inserts a
     * row with that path and returns the new uri. It returns null when there is neither a row nor
     * a file, and the cursor is closed on both branches.
     */
    private static Uri getMediaUri(Context context, File file) {
        String sfile = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ", new String[] { sfile }, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            c.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (c != null)
                c.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, sfile);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
    }

    private static String uniqueFileUri(String destPath, String basename, String extension) {
        String fileName = basename + extension;
        // Find a unique image name
        File checkFile = new File(destPath, fileName);
        int n = 0;
        while (checkFile.exists()) {
            fileName = basename + (++n) + extension;
            checkFile = new File(destPath, fileName);
        }
        return "file://" + destPath + File.separator + fileName;
    }

    /**
     * Copies the asset at this position into an app-named subfolder of the public Pictures
     * directory under a name no existing file has, and returns that file's uri. Nothing is copied
     * when the asset path is empty, and then null is returned.
     */
    private Uri saveImageToPictures(int position, boolean wallpaper) {
        String source = getPhotoPath(position);
        String basename;
        String extension;
        Uri uri = null;
        File file = null;

        if (source != "") {
            Uri src = Uri.parse(source);
            if (src != null) {
                String filename = src.getLastPathSegment();
                // Takes the extension from the last dot, so "sunset.jpg" gives ".jpg".
                extension = filename.substring(filename.lastIndexOf("."));
                basename = filename;
                // For a wallpaper the copy is named "wallpaper" plus the source extension, so
                // "sunset.png" becomes wallpaper.png, or wallpaper1.png if that exists.
                if (wallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        basename = "wallpaper";
                    } else {
                        basename = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        basename = "image";
                        extension = ".jpg";
                    }
                }
                // On API 8 and later the public Pictures directory comes from the platform;
                // earlier builds assemble the same folder by hand under the external storage root.
                File path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ?
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buenos dias, tardes y noches"):
                        new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buenos dias, tardes y noches");
                // mkdirs creates any missing parent folders as well.
                if (!path.exists())
                    path.mkdirs();
                String targetPath = path.getAbsolutePath();
                if (targetPath != null) {
                    // The unique name keeps earlier saves from being overwritten.
                    targetPath = uniqueFileUri(targetPath, basename, extension);
                }
                if (targetPath != null) {
                    uri = Uri.parse(targetPath);
                    if (uri != null) file = new File(uri.getPath());
                }
                if (file != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(source), file);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left behind, and the user is told it failed.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Copies the asset into dst in 8 KB chunks. Both streams are closed in the finally block, and
     * any IOException is logged and rethrown so saveImageToPictures can delete the file and tell
     * the user.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Looks up photo_files at this position and prefixes the asset folder, giving for example
     * Gallery216441/gallery_1/<name>. An empty array entry yields "", which callers test before
     * doing anything. The position must lie inside the array. The thumbnails come from a different
     * array in the same folder.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery216441_photo_files);
        String path = "";
        if (!"".equals(photoFiles[position])) {
            path = "Gallery216441/gallery_1/" + photoFiles[position];
        }
        return path;
    }

    @SuppressWarnings("deprecation")
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useSetAsChooser()) {
                setWallpaperViaChooser(position);
            } else {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // Raised before the write so the receiver toasts on the change this write
                        // causes. The catch lowers it again, because a failed write brings no
                        // broadcast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            // The asset stream is closed in the finally block even when setStream
                            // throws.
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a named copy in Pictures, resolves its MediaStore content uri and offers an
     * ACTION_ATTACH_DATA chooser so the user picks which app sets the wallpaper. If no activity
     * can handle the chooser, WallpaperSupport's fallback handler is opened when it has one;
     * otherwise the asset is streamed directly, as in setWallpaper.
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                // wallpaperEnabled is always true inside this branch, so the copy is always named
                // "wallpaper".
                Uri uri = saveImageToPictures(position, wallpaperEnabled);
                File f = new File(uri.getPath());
                // Receiving apps get a MediaStore content uri with read and write grants rather
                // than a raw file path. When no uri can be found or made, nothing is launched.
                Uri mediaUri = getMediaUri(this, f);
                if (mediaUri != null) {
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(mediaUri, "image/*");
                    i.putExtra("mimeType", "image/*");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        // No "set as" handler: fall back to setting the wallpaper directly
                        if (WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.openFallbackHandler(this);
                        } else {
                            try {
                                if (path != "") {
                                    wallpaperPending = true;
                                    InputStream in = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    } finally {
                                        in.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds the grid from photo_index_files, one cell per array entry, loading each thumbnail
     * through the shared ImageCache. Every view holder receives the same cell size and click
     * listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        String[] photoFiles;
        int photoFilesResId = R.array.Gallery216441_photo_index_files;
        Resources res;
        /**
         * A reference to the image cache implementation.
         */
        private ImageCache imageCacheManager = null;

        private int thumbnailSize;
        private ItemClickListener clickListener;
        public PhotoAdapter(Context context, int size, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageCacheManager = ImageCache.getInstance(context);
            res = context.getResources();
            photoFiles = res.getStringArray(photoFilesResId);
            this.thumbnailSize = size;
            clickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The asset path goes on the view's tag before the cache lookup. A drawable returned at
         * once is shown and the tag cleared; on null the tag keeps the path and the task handed to
         * the cache is left to supply the image.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder h = (PhotoViewHolder)holder;
            String photofile;
            if (h != null && h.thumbnail != null) {
                photofile = "Gallery216441/gallery_1/"+photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(h.thumbnail, photofile);
                h.thumbnail.setTag(photofile);
                BitmapDrawable d = imageCacheManager.getDrawable(photofile,
                        task);
                if (d != null) {
                    h.thumbnail.setImageDrawable(d);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener{
            ImageView thumbnail = null;
            private ItemClickListener listener;
            /**
             * size is the cell size from onCreate, applied as both width and height. The context menu
             * is only attached when at least one of its actions is enabled.
             */
            public PhotoViewHolder(View v, int size, ItemClickListener itemClickListener) {
                super(v);
                listener = itemClickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square cells: the same size is used for width and height, and onCreate
                    // computes it so that spanCount cells fill the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being
                // rebound, and it is forwarded unchanged.
                if (listener!= null){
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        String message;
        // The item id is the adapter position stored by onCreateContextMenu; NO_POSITION is passed
        // on to the superclass.
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case Menu.FIRST:
                // If write permission is already granted, the wallpaper is set at once. Otherwise,
                // after an earlier denial a rationale dialog asks first and OK requests it with
                // code 2; without one it is requested directly with code 2. Either way the method
                // returns true and onRequestPermissionsResult finishes the job.
                if (wallpaperEnabled) {
                    pendingRequestCode = 2;
                    selectedPosition = position;
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery216441.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        return true;
                    }
                    setWallpaper(selectedPosition);
                }
                return true;
            // This group is consumed without any action.
            case Menu.FIRST + 1:
                return true;
            case Menu.FIRST + 2:
                Intent i = null;
                if (shareEnabled) {
                    if (shareEnabled) {
                        // Shares through the app's FileAssetProvider: the content uri ends with
                        // the asset path, for example
                        // .../FileAssetProvider/Gallery216441/gallery_1/<name>, and the MIME type
                        // is always image/jpeg. An empty path means no chooser is shown.
                        i = new Intent(Intent.ACTION_SEND);
                        i.setType("image/jpeg");
                        String path = getPhotoPath(position);
                        if (path != "") {
                            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.torvilor.buenosdiastardesnoches.provider.FileAssetProvider/" + path));
                            i = Intent.createChooser(i, getString(R.string.share_using));
                        } else i = null;
                    }
                }
                if (i != null) startActivity(i);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The receiver is registered before the rest of setup, so it is active for the whole life
        // of the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // -1 means the theme has not been resolved yet.
        if (themeId == -1) {
            themeId = AppConfig.resolveThemeId(this);
        }
        setToolbarTitle(R.string.Gallery216441_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Cell size comes from the smaller of a third of the width and a third of the height.
            // On a 1080x1920 screen that is min(360, 640) = 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            // Rounds the column count up when the width does not divide evenly. A width of 1000
            // gives itemSize 333 and 1000 / 333 = 3, but 3 < 3.003, so spanCount becomes 4.
            if (spanCount < (double) display.getWidth() / itemSize) spanCount++;
            // Recomputes the size so the columns span the width: 1000 / 4 = 250 per cell, while
            // 1080 / 3 stays 360.
            itemSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            // 0 = list, 1 = grid
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutType == 1) {
                // Spacing decoration of 4.0F is added only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad container is filled once the list is set up, and again from onDelayedAdLoad.
        LinearLayout adView = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adView);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adView = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper request. Only the first result is checked because one
            // permission was requested, and the work resumes with the position saved before the
            // request. Any other code goes to the superclass.
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must contain the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void onItemClick(int position) {
        Class<?> c;
        try {
            c = Class.forName("com.torvilor.buenosdiastardesnoches.Gallery216441_Content");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent i = new Intent(Gallery216441.this, c);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("index_position", position);
        Navigator.startActivity(Gallery216441.this, i);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() { return true;}

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activities come from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same title string set on the toolbar in onCreate.
        return getString(R.string.Gallery216441_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label for analytics, shared by every instance of this screen.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // This screen leaves the window colour to the superclass.
        return false;
    }
}
