/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as wallpaper, or share
 * it. onCreate sizes square thumbnails from the screen and hands them to PhotoAdapter, whose view
 * holders report taps to onItemClick and build a context menu that carries the adapter position as
 * the item id. onContextItemSelected sends wallpaper requests through a storage permission check
 * into applyWallpaper, keeping the position in pendingPosition across the permission round trip,
 * while share builds a send intent with a provider content URI. On newer platforms
 * launchSetAsChooser copies the asset into the public Pictures folder, resolves it to a MediaStore
 * URI and offers a "set as" chooser, falling back to WallpaperManager. wallpaperSetPending is
 * shared with the receiver registered in onCreate and unregistered in onDestroy, which shows a
 * success toast once a wallpaper change broadcast arrives.
 */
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
import java.io.OutputStream;

public class Gallery227620 extends AndromoActivity implements ItemClickListener {
    /**
     * Read once from the build flag when the class loads; it gates the wallpaper menu entry,
     * applyWallpaper and launchSetAsChooser.
     */
    private static boolean wallpaperMenuEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * Always true here; it gates the share menu entry and whether item views register a context
     * menu at all.
     */
    private static boolean shareMenuEnabled = true;
    /**
     * Set to 2 before a storage permission request so the rationale dialog's listener asks with
     * the same code that onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    /**
     * -1 means not yet resolved; onCreate fills it in only in that case.
     */
    int themeId = -1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by every instance of this activity; isParentReachable asks it about this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker =  new AndromoActivity.ParentChecker();
    /**
     * Position chosen in the context menu, kept here so it is still known when the permission
     * result arrives later in onRequestPermissionsResult.
     */
    private int pendingPosition;
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery227620_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";	}

    protected boolean getHandleCustomWindowColor() {
        return false; }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    /**
     * Queries the MediaStore images table for a row whose DATA column equals the file's absolute
     * path and, if one is found, builds its content URI by appending the row id, for example id 42
     * gives EXTERNAL_CONTENT_URI/42. Otherwise it inserts a row holding only the path. Returns
     * null when nothing matched and the file does not exist, or when the insert returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File photoFile) {
        String filePath = photoFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();

        String[] contentProjection = {MediaStore.Files.FileColumns._ID};
        String mediaUriSelection = MediaStore.Images.Media.DATA + "=? ";
        String[] mediaUriSelectionArgs = {filePath};
        Cursor mediaCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentProjection, mediaUriSelection, mediaUriSelectionArgs, null);
        if ((mediaCursor != null) && (mediaCursor.moveToFirst())) {
            int mediaUriIndex = mediaCursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int mediaId = mediaCursor.getInt(mediaUriIndex);
            mediaCursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId)); }
        // Reached when the query returned no rows; the found branch above closes the cursor itself
        // before returning.
        if (mediaCursor != null) {
            mediaCursor.close(); }

        // not found in media store, so insert it
        Uri uri = null;
        // A row is only inserted for a file that is actually on disk.
        if (photoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Appends a counter straight onto the base name until no file with that name exists in
     * parentDir. With wallpaper.jpg and wallpaper1.jpg present, the loop tries 1 then 2 and yields
     * wallpaper2.jpg; an unused first name is returned without a number.
     */
    private static String buildUniqueFilePath(String parentDir, String desiredFileName, String fileSuffix) {
        String curFilePath = parentDir + File.separator + desiredFileName + fileSuffix;
        File testFile = new File(parentDir, desiredFileName + fileSuffix);
        int curCount = 0;
        while (testFile.exists()) {
            curCount++;
            String curName = desiredFileName + curCount;
            curFilePath = parentDir + File.separator + curName + fileSuffix;
            testFile = new File(parentDir, curName + fileSuffix); }
        // The file scheme prefix lets the caller Uri.parse the result and recover the plain path
        // with getPath.
        return "file://" + curFilePath; }

    /**
     * copies the photo asset into the public pictures folder and returns the file URI of the copy
     */
    private Uri exportImage(int position, boolean isWallpaper) {
        // exportUri is assigned before the copy starts, so it is returned whether or not the copy
        // succeeds; it stays null when the asset path is empty.
        Uri exportUri = null;
        File exportFile = null;

        String assetFilePath = getPhotoAssetPath(position);
        if (assetFilePath != "") {
            Uri assetUri = Uri.parse(assetFilePath);

            if (assetUri != null) {
                String desiredFileNameBase = assetUri.getLastPathSegment();
                // The extension keeps its dot, taken from the last one, so sunrise.png gives .png.
                String fileNameExt = desiredFileNameBase.substring(desiredFileNameBase.lastIndexOf("."));

                // Wallpaper copies keep the asset's extension but are renamed, so sunrise.png is
                // saved as wallpaper.png, or wallpaper1.png and so on once buildUniqueFilePath
                // finds taken names; other exports keep the asset's own name.
                if (isWallpaper) {
                    if ((desiredFileNameBase == null)  || ("".equals(desiredFileNameBase))) {
                        desiredFileNameBase = "wallpaper";
                        fileNameExt = ".jpg"; }
                    else {
                        fileNameExt = desiredFileNameBase.substring(desiredFileNameBase.lastIndexOf("."));
                        desiredFileNameBase = "wallpaper"; } }
                else {
                    // default if we don't have a file name is image.jpg
                    if ((desiredFileNameBase == null) || ("".equals(desiredFileNameBase))) {
                        desiredFileNameBase = "image";
                        fileNameExt = ".jpg"; } }

                File publicDir;
                // FROYO and later ask the platform for the public Pictures folder; older versions
                // build the same Pictures path by hand, and both end in the app's subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buenos dias, tardes y noches"); }
                else {
                    publicDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buenos dias, tardes y noches"); }
                // The folder tree must exist before FileOutputStream can create the copy inside
                // it.
                if (!publicDir.exists()) {
                    publicDir.mkdirs();
                }
                String exportFilePath = publicDir.getAbsolutePath();

                if (exportFilePath != null) {
                    exportFilePath = buildUniqueFilePath(exportFilePath, desiredFileNameBase, fileNameExt); }

                if (exportFilePath != null) {
                    exportUri = Uri.parse(exportFilePath);
                    if (exportUri != null) {
                        exportFile = new File(exportUri.getPath()); } }

                if (exportFile != null) {
                    try {
                        // openFd works on the asset path relative to the assets root, the same
                        // form getPhotoAssetPath returns.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFilePath);
                        copyAssetToFile(assetFileDescriptor, exportFile);

                        // trigger a MediaStore rescan
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri)); } catch (IOException e) {
                        e.printStackTrace();
                        // drop any partial copy and tell the user
                        exportFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show(); } } } }

        return exportUri;
    }

    /**
     * Streams the asset into dest in 8 KB chunks until read returns -1. Any IOException is logged
     * and rethrown so exportImage can delete the partial file, and the finally block closes both
     * streams on every path.
     */
    private static void copyAssetToFile (AssetFileDescriptor src, File dest) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(src.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(dest));
            int n = 0;
            while ((n = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, n); } }
        catch (IOException e) {
            e.printStackTrace();
            throw e; }
        finally{
            try{
                if (inStream != null) {
                    inStream.close(); }
                // Closing the buffered output stream flushes its last buffered bytes, so the file
                // is only complete after this close; a failure here is rethrown as well.
                if (outStream != null) {
                    outStream.close(); } } catch (IOException e) {
                e.printStackTrace();
                throw e; } } }

    /**
     * Maps a grid position to an asset path through the Gallery227620_photo_files array, for
     * example an entry x.jpg gives Gallery227620/gallery_6/x.jpg, and an empty entry gives an
     * empty string. Thumbnails come from a different array in PhotoAdapter, so both arrays have to
     * list the photos in the same order for a position to mean the same photo.
     */
    private String getPhotoAssetPath (int photoIndex) {
        String result = "";
        String [] files = getResources().getStringArray(R.array.Gallery227620_photo_files);
        if (!"".equals(files[photoIndex])) {
            result = "Gallery227620/gallery_6/" + files[photoIndex]; }
        return result; }

    /**
     * True only while a wallpaper this activity wrote with WallpaperManager.setStream is awaiting
     * its change broadcast; the chooser path itself never sets it.
     */
    private boolean wallpaperSetPending = false;
    /**
     * On GINGERBREAD and later, or when WallpaperSupport asks for it, the work goes to the set-as
     * chooser. Otherwise the asset stream is written straight to WallpaperManager, the pending
     * flag is raised first so the receiver can confirm success, and the stream is closed in
     * finally whether setStream succeeds or throws.
     */
    private void applyWallpaper(int position) {
        if (wallpaperMenuEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.useSetAsChooser()) {
                launchSetAsChooser(position); }
            else {
                String assetFilePath = getPhotoAssetPath(position);
                if (assetFilePath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetFilePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream); }
                        finally {
                            wallpaperStream.close(); }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports a copy of the photo, resolves it to a MediaStore content URI and offers it through
     * an ACTION_ATTACH_DATA chooser, granting read and write access so the chosen app can open it.
     * The isWallpaper argument is wallpaperMenuEnabled, which is true once the check above passes,
     * so the copy is named wallpaper. When no activity handles the chooser, WallpaperSupport's
     * fallback is used if it has one, otherwise the asset is set directly through WallpaperManager
     * as in applyWallpaper.
     */
    private void launchSetAsChooser(int position) {
        if (wallpaperMenuEnabled) {
            String assetFilePath = getPhotoAssetPath(position);
            if (assetFilePath != "") {
                Uri exportedImageUri = exportImage(position, wallpaperMenuEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(exportedImageUri.getPath()));
                // With no media URI nothing is launched and no message is shown.
                if (mediaUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent); }
                    catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.openFallbackHandler(this); }
                        else {
                            try {
                                if (assetFilePath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream wallpaperStream = getResources().getAssets().open(assetFilePath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(wallpaperStream); }
                                        finally {
                                            wallpaperStream.close(); }
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An inner, non-static class so it can read and clear the activity's wallpaperSetPending flag.
     * Wallpaper changes made while no set is pending, such as those from other apps, produce no
     * toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false; } } }
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    private int selectedPosition = -1;
    /**
     * Delegates to the shared checker, passing this activity and the key material.
     */
    protected boolean isParentReachable() {
        return (parentChecker.isReachable(this, "material"));
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes); }

    protected boolean isToolbarEnabled() {
        return true; }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Side length in pixels of each square thumbnail, worked out in onCreate and handed to
     * PhotoAdapter.
     */
    protected int itemSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per instance; onDestroy unregisters the same receiver object.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = AppConfig.resolveThemeId(this); }
        setToolbarTitle(R.string.Gallery227620_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final int screenWidth = display.getWidth();
            final int screenHeight = display.getHeight();

            // Target cell is a third of the shorter screen side, and integer division already
            // truncates before Math.round. For a 1000 by 1500 screen, itemSize is min(333, 500) =
            // 333 and columnCount is 1000 / 333 = 3.
            itemSize = (Math.min(screenWidth / 3, screenHeight / 3));
            columnCount = Math.round(display.getWidth() / itemSize);

            // make room for a partly visible column
            if (columnCount < (double) display.getWidth() / itemSize) {
                columnCount++; }
            itemSize = (Math.round(display.getWidth() / columnCount));

            // Adapter content changes do not resize the RecyclerView itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break; }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the listener, so thumbnail taps reach onItemClick.
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration); }

            recyclerView.setAdapter(adapter); }

        // The ad is requested even when the recycler view is missing from the layout.
        LinearLayout adViewHost = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(Gallery227620.this, adViewHost);
    }

    /**
     * Reads the thumbnail file names once from the photo_index_files array at construction; the
     * item count is that array's length and images come through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int itemSize;
        private ImageCache imageCache = null;
        int photoFilesResId = R.array.Gallery227620_photo_index_files;
        Resources resources;
        String[] photoFiles;

        private ItemClickListener clickListener;

        /**
         * Forwards taps with the current adapter position and builds the context menu, where the
         * item id is that position and the group id selects the action: Menu.FIRST for wallpaper,
         * Menu.FIRST + 2 for share, as onContextItemSelected decodes them.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View root, int itemSize, ItemClickListener listener) {
                super(root);

                clickListener = listener;
                root.setOnClickListener(this);
                // The context menu is registered only if at least one of its two entries would be
                // shown.
                if (wallpaperMenuEnabled || shareMenuEnabled) {
                    root.setOnCreateContextMenuListener(this); }
                thumbnail = root.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail is forced to the same itemSize square, matching the grid
                    // cell width computed in onCreate.
                    LinearLayout.LayoutParams thumbnailLayout = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(thumbnailLayout); } }

            public final void onClick(View itemView) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the list is
                    // changing, and that value is passed on unchanged.
                    int curIndex = getAdapterPosition();
                    clickListener.onItemClick(curIndex); } }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View itemView, ContextMenu.ContextMenuInfo cmi) {
                int curIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperMenuEnabled) {
                    menu.add(Menu.FIRST, curIndex, Menu.NONE, R.string.photo_context_menu_wallpaper); }
                if (shareMenuEnabled) {
                    menu.add(Menu.FIRST + 2, curIndex, Menu.NONE, R.string.photo_context_menu_share); } } }

        public PhotoAdapter(Context context, int size, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);

            itemSize = size;
            clickListener = listener; }


        @Override
        public final int getItemCount() {
            return photoFiles.length; }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                String path = "Gallery227620/gallery_6/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, path);
                viewHolder.thumbnail.setTag(path);
                BitmapDrawable loadedDrawable = imageCache.getDrawable(path, task);
                if (loadedDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(loadedDrawable);
                    viewHolder.thumbnail.setTag(null); } } }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(root, itemSize, clickListener); } }

    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> displayClass = Class.forName("com.torvilor.buenosdiastardesnoches.Gallery227620_Content");
            Intent displayIntent = new Intent(this, displayClass);
            displayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            displayIntent.putExtra("index_position", position);
            Navigator.startActivity(this, displayIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * The item id is the adapter position and the group id picks the action. For wallpaper the
     * position is saved first, then WRITE_EXTERNAL_STORAGE is checked because the export writes to
     * shared storage: if it is already granted the wallpaper is applied at once, otherwise the
     * request is made, after a rationale dialog when the system asks for one, and
     * onRequestPermissionsResult finishes the job.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item); }

        switch (item.getGroupId()) {
            case Menu.FIRST:
                if (wallpaperMenuEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Both dialog buttons share this listener; only the positive
                                    // button goes on to request the permission, and cancel drops
                                    // the request.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery227620.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode); } } };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show(); }
                        else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2); } }
                    else {
                        applyWallpaper(pendingPosition); } }
                return true;
            // This group breaks out of the switch and reaches the final return true without doing
            // anything.
            case Menu.FIRST + 1: break;
            case Menu.FIRST + 2:
                if (shareMenuEnabled) {
                    Intent shareIntent = null;
                    if (shareMenuEnabled) {
                        // The shared stream is a content URI under the app's file asset provider,
                        // formed from the asset path, and the type is declared as image/jpeg
                        // whatever the file's extension. An empty asset path leaves shareIntent
                        // null, so nothing starts but the selection is still reported as handled.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String assetFilePath = getPhotoAssetPath(position);
                        if (assetFilePath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.torvilor.buenosdiastardesnoches.provider.FileAssetProvider/" + assetFilePath));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using)); } }
                    if (shareIntent != null) {
                        startActivity(shareIntent); } }
                return true;
            default:
                return super.onContextItemSelected(item); }
        return true;
    }

    /**
     * Code 2 is the storage request made from the wallpaper menu; the wallpaper for the saved
     * pendingPosition is applied only if the first result is a grant, and an empty result array,
     * as after an interrupted request, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    applyWallpaper(pendingPosition); }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults); } }

    protected boolean isDetailActivity() {
        return false; }

    /**
     * Loads an ad into the same host view used in onCreate.
     */
    public void onDelayedAdLoad () {
        super.onDelayedAdLoad();
        LinearLayout adViewHost = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(Gallery227620.this, adViewHost); }

    /**
     * Pairs with registerReceiver in onCreate; the receiver is unregistered after the base class
     * has finished its own teardown.
     */
    public void onDestroy () {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver); }

    /**
     * These remaining lifecycle and menu overrides only pass through to the base activity.
     */
    public boolean onCreateOptionsMenu (Menu menu) {
        return super.onCreateOptionsMenu(menu); }

    public boolean onOptionsItemSelected (MenuItem item) {
        return super.onOptionsItemSelected(item); }

    public void onPause () {
        super.onPause(); }

    public void onResume () {
        super.onResume(); }

    public void onStart () {
        super.onStart(); }

    public void onStop () {
        super.onStop(); }
}
