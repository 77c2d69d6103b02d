package com.torvilor.buenosdiastardesnoches;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

/**
 * The photo grid index with a configurable list of thumbnails.
 */
public class Gallery216443 extends AndromoActivity implements ItemClickListener {
    /**
     * Read once when the class loads; together with shareEnabled it decides which context menu
     * entries exist.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static boolean shareEnabled     = true;
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Photo thumbnail adapter for RecyclerView.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        /**
         * Holder for each grid cell with the thumbnail.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                android.view.View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView image = null;
            private ItemClickListener listener;

            /**
             * Convenience constructor.
             *
             * @param itemView an inflated Android view
             * @param width    side length of the square thumbnail
             * @param listener an option OnClick listener (set null to skip)
             */
            public ThumbnailHolder(View itemView, int width, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);

                // The long-press menu is attached only when at least one entry can be shown, so
                // with both flags off no empty menu appears.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                image = itemView.findViewById(R.id.thumbnail);
                if (image != null) {
                    // Forces the cell to a width x width square, the size computed in onCreate.
                    image.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            /**
             * Forwards the click with the adapter position to the listener.
             *
             * @param view target view
             */
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) while the item is
                    // being removed or laid out; the value is passed on unchanged.
                    int index = getAdapterPosition();
                    listener.onItemClick(index);
                }
            }

            /**
             * Fills the context menu with the wallpaper and share entries for this position.
             *
             * @param menu   target menu
             * @param v      ignored view
             * @param info   ignored menu info
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
                // Each item's id is the position, so onContextItemSelected can tell which photo
                // was pressed.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(Menu.FIRST, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(Menu.FIRST + 2, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        private ItemClickListener listener;
        private final LayoutInflater inflater;

        private ImageCache imageCache  = null;
        int photoIndexFilesRes = R.array.Gallery216443_photo_index_files;
        Resources resources;
        String[] photoFiles;

        private int thumbSize;

        /**
         * Convenience constructor.
         *
         * @param context  target context
         * @param width    thumbnail size
         * @param listener an on-click listener delegate
         */
        public ThumbnailAdapter(Context context,  int width, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesRes);
            thumbSize = width;
            this.listener = listener;
        }

        /**
         * @return number of photos to show
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Binds the thumbnail of the given position to the holder's ImageView, either from
         * the cache or through a load task.
         *
         * @param holder   target ViewHolder containing the ImageView
         * @param position position of the photo in the grid
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.image != null) {
                String photoAsset = "Gallery216443/gallery_2/" + photoFiles[position];
                BitmapDrawable drawable;
                ImageLoadTask task = new ImageLoadTask(thumbnailHolder.image, photoAsset);
                // The tag is set before the cache lookup and cleared only on a hit, so a view that
                // keeps its tag is still waiting on the load task passed to getDrawable.
                thumbnailHolder.image.setTag(photoAsset);
                drawable = imageCache.getDrawable(photoAsset, task);
                if (drawable != null) { // Tag gets cleared when resetting bitmap drawable.
                    thumbnailHolder.image.setImageDrawable(drawable);
                    thumbnailHolder.image.setTag(null);
                }
            }
        }

        /**
         * Inflates a grid entry and wraps it in a new holder.
         *
         * @param parent   target ViewGroup containing the RecyclerViews
         * @param viewType unused view type flag
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbSize, listener);
        }
    }

    /**
     * Broadcast Receiver to respond on wallpaper change.
     * Feedback appears if event is triggered by this activity.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {
        }

        /**
         * Shows feedback on WALLPAPER_CHANGED broadcasts.
         *
         * @param context target Context
         * @param intent  ignored Intent
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any WALLPAPER_CHANGED broadcast while the flag is set is taken as this activity's
            // change; the toast shows once and the flag is cleared.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Theme ID
    int themeId = -1;

    // True iff wallpaper is being changed
    private boolean wallpaperPending = false;

    // Progress receiver for wallpaper changes
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbSize = 0;
    private int columnCount = 0;
    int permissionRequest;

    /**
     * Photo position kept across the storage permission request.
     */
    private int contextPosition;
    /**
     * Only ever 1, so onCreate builds a GridLayoutManager with columnCount columns and adds the
     * grid spacing.
     */
    private int layoutType = 1; // 0 = Linear, 1 = Grid

    private int lastClickId = -1;

    ThumbnailAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Copies the asset to a new file in the public pictures folder and returns its file Uri.
     *
     * @param index    photo position to set as wallpaper
     * @param wallpaper set true to name the file "wallpaper"
     * @return file Uri of the copy or null
     */
    private Uri prepareWallpaperUri(int index, boolean wallpaper) {
        Uri uri = null;
        String assetFileName = getPhotoPath(index);
        if (assetFileName != "") {
            uri = Uri.parse(assetFileName);
            if (uri != null) {
                // Prepare to get resource
                String baseName = uri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                File targetDir;
                String path = null;
                // With wallpaper set, the copy is named "wallpaper" plus the asset's extension;
                // otherwise the asset's own name is kept, falling back to "image.jpg" when the
                // name is empty.
                if (wallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }
                // getExternalStoragePublicDirectory exists from API level 8; older systems build
                // the same Pictures path by hand. Both put the copy in an app-named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buenos dias, tardes y noches");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator
                            + Environment.DIRECTORY_PICTURES
                            + File.separator
                            + "Buenos dias, tardes y noches");
                }
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                path = targetDir.getAbsolutePath();
                if (path != null) {
                    // Picks a name that does not exist yet: if wallpaper.jpg is taken it tries
                    // wallpaper1.jpg, wallpaper2.jpg and so on, so earlier copies are never
                    // overwritten.
                    path = uniqueFileName(path, baseName, extension);
                }
                if (path != null) {
                    uri = Uri.parse(path);
                } else {
                    uri = null;
                }

                File outFile = null;
                if (uri != null) {
                    outFile = new File(uri.getPath());
                }
                if (outFile != null) {
                    try {
                        // The copy comes first, then the media scanner is asked to index the file
                        // so it appears in MediaStore, where findMediaUri looks it up.
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetFileName);
                        copyAsset(descriptor, outFile);
                        // Scan the destination file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Remove any partial copy and tell the user it failed.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Searches for the given file in MediaStore and delivers its URI, inserting it if it is not found.
     *
     * @param context Android application context
     * @param file    target file
     * @return file URI in MediaStore or null on err
     */
    private static Uri findMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        // Lookup in MediaStore
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath},
                null);
        // A row found by its DATA path gives a content Uri built from the row id. If no row exists
        // but the file does, a new row is inserted and its Uri returned; otherwise the result is
        // null.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Create new unique file name from the given path and its components.
     *
     * @param path      source directory
     * @param baseName  file name without extension
     * @param extension file extension including dot
     * @return file Uri string of the new file
     */
    private static String uniqueFileName(String path, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(path, fileName);
        int i = 0;
        // The counter starts at 1 and rises until a free name is found; the loop has no upper
        // bound.
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies an asset to the given file.
     *
     * @param fd   file descriptor to source file
     * @param file target file
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor fd, File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether the copy succeeded or not; a failure is logged and
            // rethrown to the caller.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Get the asset path of a photo by its index.
     *
     * @param index target photo position in index
     * @return path or empty string
     */
    private String getPhotoPath(int index) {
        String path = "";
        // Full photo names come from photo_files, while the grid reads photo_index_files; both
        // live under the same asset folder. The index must lie within this array.
        String[] paths = getResources().getStringArray(R.array.Gallery216443_photo_files);
        if (!"".equals(paths[index])) {
            path = "Gallery216443/gallery_2/" + paths[index];
        }
        return path;
    }

    /**
     * Sets the asset found on the given index as wallpaper.
     *
     * @param index photo position
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            // From API level 9, or when WallpaperSupport allows it, the photo goes through the
            // system "set as" chooser; otherwise the asset stream is written to WallpaperManager
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useSetAsChooser()) {
                setAsWallpaperViaChooser(index);
            } else {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so WallpaperReceiver shows the
                        // success toast for the change this call causes; it is lowered again if
                        // the asset cannot be opened.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                        // Here we have to rely on broadcast receiver
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Calls 'set as' chooser with the asset from the given index.
     *
     * @param index target photo position
     */
    private void setAsWallpaperViaChooser(int index) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // The chooser receives a MediaStore Uri, not an asset path, so the asset is first
                // copied to the public Pictures folder.
                Uri wallpaperUri = prepareWallpaperUri(index, wallpaperEnabled);
                File wallpaper = new File(wallpaperUri.getPath());
                Uri mediaUri = findMediaUri(this, wallpaper);
                if (mediaUri != null) {
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(mediaUri, "image/*");
                    i.putExtra("mimeType", "image/*");
                    // The grant flags let the receiving app open the MediaStore Uri;
                    // FLAG_ACTIVITY_NEW_TASK is set on the chooser itself.
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Delegate to custom support if available, otherwise set the wallpaper directly.
                        if (WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.openFallbackHandler(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                        // Here we have to rely on broadcast receiver
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Ignore error
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail view for the photo at the given index.
     *
     * @param index target photo position in index
     */
    @Override
    public final void onItemClick(int index) {
        try {
            // The detail screen is looked up by name; when the class is absent the exception is
            // swallowed and the click does nothing.
            Class c = Class.forName("com.torvilor.buenosdiastardesnoches.Gallery216443_Content");
            Intent i = new Intent(this, c);
            // If the detail activity is already in the task, CLEAR_TOP closes the activities above
            // it instead of stacking another copy. The position travels in the "index_position"
            // extra.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", index);
            Navigator.startActivity(this, i);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Returns activity name for tracking.
     *
     * @return title string
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery216443_activity_title);
    }

    /**
     * Provides activity type for tracking.
     *
     * @return type string
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Always returns false.
     *
     * @return true iff window background shall be reset
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns the parent class names from resources.
     *
     * @return array with the parent class names
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * This index is not a detail activity.
     *
     * @return always false
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Checks if a valid parent exists.
     *
     * @return true iff valid parent exists
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    /**
     * Always return true to enable toolbar.
     *
     * @return true iff toolbar will be set up
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Standard method called by system if back key is pressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles context menu selection.
     *
     * @param item current context menu item
     * @return true iff item was handled
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in ThumbnailHolder.onCreateContextMenu, and
        // the group id selects the action (1 wallpaper, 3 share). A position of -1
        // (RecyclerView.NO_POSITION) has no photo, so it goes to the superclass.
        int position = item.getItemId();
        boolean result = true;

        if (position == RecyclerView.NO_POSITION) {
            result = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                // Applies wallpaper - requires storage permission
                case Menu.FIRST:
                    if (wallpaperEnabled) {
                        // The position and request code are kept in fields because the permission
                        // answer arrives later in onRequestPermissionsResult, which handles code 2
                        // by setting the wallpaper at contextPosition.
                        permissionRequest = 2;
                        contextPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted - should show an explanation
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // The same listener is given to both dialog buttons; only the
                                // positive button goes on to request the permission, and any other
                                // button drops the request.
                                DialogInterface.OnClickListener proceedListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery216443.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequest);
                                        }
                                    }
                                };
                                String explanation = getString(R.string.file_save_permission_request);
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(explanation)
                                        .setPositiveButton(android.R.string.ok, proceedListener)
                                        .setNegativeButton(android.R.string.cancel, proceedListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            setWallpaper(contextPosition);
                        }
                    }
                    break;

                // The holder never adds group 2 to the menu, so this case does nothing.
                case Menu.FIRST + 1:
                    break;

                // Starts share activity
                case Menu.FIRST + 2:
                    if (shareEnabled) {
                        Intent share = null;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getPhotoPath(position);
                            if (assetPath != "") {
                                // The shared stream is a content Uri under the app's
                                // FileAssetProvider with the asset path appended, so sharing needs
                                // no copy on storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.torvilor.buenosdiastardesnoches.provider.FileAssetProvider/" + assetPath));
                                share = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    break;

                default:
                    result = super.onContextItemSelected(item);
            }
        }
        return result;
    }

    /**
     * Called on loading this activity.
     *
     * @param savedInstanceState unused
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register receiver for wallpaper changes
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Resolve the theme ID once
        if (themeId == -1) {
            // Looked up only while still -1, so once per activity instance.
            themeId = AppConfig.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Gallery216443_activity_title);

        // Set RecyclerView with LinearLayoutManager or GridLayoutManager
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Square thumbnails filling the whole width
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // The column count is rounded up so no cell gets wider than the first estimate, then
            // the width is split evenly. For 1080x1920: min(360, 640) = 360, 1080 / 360 = 3
            // columns of 360. For 1920x1080: 360 again, 1920 / 360 = 5 with a remainder, so 6
            // columns of 320. For 1000x1800: 333 leaves a remainder, giving 4 columns of 250.
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < (double) display.getWidth() / thumbSize) {
                columnCount += 1;
            }
            thumbSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);

                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Initialize the recycler view with an adapter binding the photo assets
            adapter = new ThumbnailAdapter(this, thumbSize, this);

            // Create item decoration and attach to recycler view
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }

            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Prepares menu.
     *
     * @param menu target menu
     * @return true iff done
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the content ad after a delayed ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Unregister the receiver for wallpaper changes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Standard method called by system if menu item is selected.
     *
     * @param item selected item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called before window loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles result for permission request.
     *
     * @param requestCode  source
     * @param permissions  ignored list of requested permissions
     * @param grantResults result data
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 - file on external memory is requested to set wallpaper
        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                setWallpaper(contextPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Standard method called by system to resume this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on entering this activity.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called on leaving this activity.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads the activity content layout from resource.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
