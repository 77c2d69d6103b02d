/*
 * Shows bundled asset images as a grid of square thumbnails, opens a detail screen on tap, and
 * offers a long-press menu to set an image as wallpaper or share it. The adapter reads file names
 * from a string array resource and loads each thumbnail through a shared image cache keyed by
 * asset path. Setting a wallpaper first needs write access to external storage, and the chosen
 * position is kept in pendingPosition until the permission answer arrives. On the chooser path the
 * image is copied to the public Pictures folder, registered with the media store and handed to a
 * "set as" chooser. Otherwise it is streamed straight to the wallpaper manager, and a registered
 * receiver shows a success toast when the wallpaper changes.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery216439 extends AndromoActivity implements ItemClickListener {

	/**
	 * Static and fixed when the class loads, so the static nested holder can read it when deciding
	 * whether to attach a context menu and whether to add the wallpaper item.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	@Override
	protected boolean isParentReachable() {
		// One shared checker serves all instances, because the field is static.
		return parentChecker.isReachable(this, "material");
	}

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	Gallery216439.PhotoAdapter photoAdapter;

	/**
	 * -1 means the theme is not resolved yet; onCreate resolves it only in that case.
	 */
	int themeId = -1;

	private int lastPosition = -1;

	/**
	 * Set while a wallpaper change started here is pending.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is set only by the direct WallpaperManager paths here, so a wallpaper
			// chosen through the chooser or changed by another app shows no toast; clearing it
			// limits the toast to one per change.
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Thumbnail size
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	/**
	 * Layout mode
	 */
	private int layoutMode = 1; // 0-List, 1-Grid

	/**
	 * Save photo
	 */
	private Uri exportPhoto(int position, boolean wallpaper) {
		String asset_photo_path = getPhotoAssetPath(position);
		if (asset_photo_path != "" ) {
			Uri asset_photo_uri = Uri.parse(asset_photo_path);
			if(asset_photo_uri != null) {
				String photo_name = asset_photo_uri.getLastPathSegment();
				String photo_ext = photo_name.substring(photo_name.lastIndexOf("."));
				if(wallpaper) {
					if (photo_name != null && !"".equals(photo_name)) {
						photo_ext = photo_name.substring(photo_name.lastIndexOf("."));
						photo_name = "wallpaper";
					} else {
						photo_name = "wallpaper";
						photo_ext = ".jpg";
					}
				} else {
					if (photo_name == null || "".equals(photo_name)) {
						photo_name = "image";
						photo_ext = ".jpg";
					}
				}
				File target_dir;
				// Environment.getExternalStoragePublicDirectory exists from API 8, so older builds
				// put together the same Pictures subfolder by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					target_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buenos dias, tardes y noches");
				} else {
					target_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buenos dias, tardes y noches");
				}
				if (!target_dir.exists()) {
					// mkdirs also creates missing parent folders; if the folder still cannot be
					// made, the copy below fails with an IOException.
					target_dir.mkdirs();
				}
				String target_path = null;
				String target_dir_path = target_dir.getAbsolutePath();
				if (target_dir_path != null) {
					target_path = uniqueFilePath(target_dir_path, photo_name, photo_ext);
				}
				Uri target_uri = null;
				File target_file = null;
				if (target_path != null) {
					target_uri = Uri.parse(target_path);
					if (target_uri != null) {
						target_file = new File(target_uri.getPath());
					}
				}
				if (target_file != null) {
					try {
						// An IOException here deletes any partial copy and shows the failure toast.
						// target_uri is still returned, and findOrInsertMediaUri returns null for it.
						copyStream(getResources().getAssets().openFd(asset_photo_path), target_file);
						// Asks the media scanner to index the new file so that gallery apps can
						// see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target_uri));
					} catch (IOException e) {
						e.printStackTrace();
						target_file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return target_uri;
			}
		}
		return null;
	}

	/**
	 * Looks up the media store row whose DATA column equals the file's absolute path; if one
	 * exists, its _ID is appended to the images URI, so id 42 gives .../images/media/42.
	 * Otherwise, if the file exists, a row holding only DATA is inserted and the insert's Uri is
	 * returned. The cursor is closed on both branches.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String imagePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] {
				MediaStore.Images.Media._ID
			},
			MediaStore.Images.Media.DATA + "=? ",
			new String[] {
				imagePath
			}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imagePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private static String uniqueFilePath(String dirPath, String name, String ext) {
		File res;
		String fileName = name + ext;
		res = new File(dirPath, fileName);

		int i = 0;
		while (res.exists()) {
			i++;
			fileName = name + i + ext;
			res = new File(dirPath, fileName);
		}
		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Errors are logged and rethrown; deleting a partial destination file is left to the caller.
	 */
	private static void copyStream(AssetFileDescriptor src, File dstFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			// Copies in 8 KB chunks; the buffered output writes its last bytes only when the
			// finally block closes it.
			byte[] data = new byte[8192];
			int sz = -1;
			while ((sz = in.read(data)) != -1) {
				out.write(data, 0, sz);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private String getPhotoAssetPath(int position) {
		// Positions come from the adapter, which lists Gallery216439_photo_index_files, so that
		// array and Gallery216439_photo_files are matched by index. An empty entry returns "",
		// which every caller treats as nothing to do.
		final String[] assetFiles = getResources().getStringArray(R.array.Gallery216439_photo_files);
		if(!"".equals(assetFiles[position])) {
			return "Gallery216439/gallery_0/" + assetFiles[position];
		} else {
			return "";
		}
	}

	private void setWallpaper(int position) {
		if(wallpaperEnabled) {
			// Gingerbread and later, or a device that WallpaperSupport marks for the chooser, goes
			// through the "set as" chooser; older devices stream the asset straight to
			// WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useSetAsChooser()) {
				setWallpaperViaChooser(position);
			} else {
				String asset_photo_path = getPhotoAssetPath(position);
				if(asset_photo_path != "") {
					try {
						// The flag is set before setStream, so the WALLPAPER_CHANGED broadcast
						// finds it already true; it is reset on IOException so that a later,
						// unrelated change shows no toast.
						wallpaperPending = true;
						AssetManager assets = getResources().getAssets();
						InputStream photo_input_stream = assets.open(asset_photo_path);
						try {
							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
							wallpaperManager.setStream(photo_input_stream);
						} finally {
							// The asset stream is closed even when setStream throws.
							photo_input_stream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
	}

	/**
	 * Exports the asset, resolves a media store Uri for the copy and offers it through an
	 * ATTACH_DATA chooser. When no activity can take the chooser, it opens the fallback handler if
	 * there is one, and otherwise sets the wallpaper directly from the asset.
	 */
	private void setWallpaperViaChooser(int position) {
		if(wallpaperEnabled) {
			String asset_photo_path = getPhotoAssetPath(position);
			if(asset_photo_path != "") {

				Uri exported_photo_uri = exportPhoto(position, wallpaperEnabled);
				Uri photo_media_uri = findOrInsertMediaUri(this, new File(exported_photo_uri.getPath()));
				if (photo_media_uri != null) {
					Intent set_as_intent = new Intent(Intent.ACTION_ATTACH_DATA);
					set_as_intent.setDataAndType(photo_media_uri, "image/*");
					set_as_intent.putExtra("mimeType", "image/*");
					// These flags let the activity the user picks read and write the media Uri.
					set_as_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser_intent = Intent.createChooser(set_as_intent, getString(R.string.set_as_chooser_title));
					// The chooser is started as a new task.
					chooser_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser_intent);
						return;
					} catch (ActivityNotFoundException ex) {
						// In case no chooser responds, try to set wallpaper old style
						if (WallpaperSupport.hasFallbackHandler()) {
							WallpaperSupport.openFallbackHandler(this);
							return;
						}
						try {
							if (asset_photo_path != "") {
								try {
									wallpaperPending = true;
									AssetManager assets = getResources().getAssets();
									InputStream photo_input_stream = assets.open(asset_photo_path);
									try {
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(photo_input_stream);
									} finally {
										photo_input_stream.close();
									}
									getActivityTitleForAnalytics();
									return;
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									return;
								}
							}
							return;
						} catch (NullPointerException e) {
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Static nested adapter with no reference to the activity; clicks reach the activity through
	 * the ItemClickListener it is given.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		int photoArrayId = R.array.Gallery216439_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;

		public PhotoAdapter(Context context, int size, ItemClickListener itemClickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			// Item count and thumbnail names both come from this array, so one row is shown per
			// entry.
			photoFiles = resources.getStringArray(photoArrayId);
			thumbnailSize = size;
			clickListener = itemClickListener;
		}
		private ItemClickListener  clickListener;

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
			final Gallery216439.PhotoAdapter.ThumbnailHolder holder =
					(Gallery216439.PhotoAdapter.ThumbnailHolder) viewholder;

			if (holder != null && holder.thumbnail != null) {
				// This asset path is both the cache key and the tag on the view.
				String assetPath = "Gallery216439/gallery_0/" + photoFiles[position];
				ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, assetPath);
				// The tag records which asset the view is waiting for; on a cache hit the drawable
				// is set at once and the tag is cleared.
				holder.thumbnail.setTag(assetPath);
				BitmapDrawable image = imageCache.getDrawable(assetPath, loadTask);
				if (image != null) {
					holder.thumbnail.setImageDrawable(image);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			//inflate your layout and pass it to view holder
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			Gallery216439.PhotoAdapter.ThumbnailHolder thumbnailHolder =
					new Gallery216439.PhotoAdapter.ThumbnailHolder(view, thumbnailSize, clickListener);
			return thumbnailHolder;
		}

		/**
		 * Makes each thumbnail a thumbnailSize by thumbnailSize square and sends clicks and long
		 * presses back through getAdapterPosition.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public ThumbnailHolder(View view, int thumbnailSize, ItemClickListener itemClickListener) {
				super(view);
				clickListener = itemClickListener;
				view.setOnClickListener(this);

				// The context menu is attached only when at least one menu item would be added.
				if((wallpaperEnabled) || (shareEnabled)) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail =
						view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1), for example while
					// the item is being removed; the value is passed on as is.
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(
					ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

				int position = getAdapterPosition();

				//Configure menu header
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				//Configure menu options
				if(wallpaperEnabled) {
					//Configure wallpaper button
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					//Configure share button
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * event catcher from interface in RecyclerView.ViewHolder
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is looked up by name; if the class cannot be found, the tap does
			// nothing.
			Class<?> detailClass = Class.forName("com.torvilor.buenosdiastardesnoches.Gallery216439_Content");

			// Create Intent
			Intent intent = new Intent(this, detailClass);
			// If the detail activity is already in the task, the activities above it are cleared
			// instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen gets the tapped position through the "index_position" extra.
			intent.putExtra("index_position", position);

			// Start activity
			Navigator.startActivity(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * The rationale dialog's listener reads this field later, so it is set to 2 before the dialog
	 * is built, matching case 2 in onRequestPermissionsResult.
	 */
	int requestCode;
	private int pendingPosition;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The adapter position was stored as the menu item id in onCreateContextMenu.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			Intent intent;
			switch(item.getGroupId()) {
				case Menu.FIRST:
					//Wallpaper asset to local file action
					if(wallpaperEnabled) {
						requestCode = 2;
						// The position is saved so it can be used again when the permission result
						// comes back asynchronously.
						pendingPosition = position;
						// If permission is already granted, the wallpaper is set at once.
						// Otherwise it is requested, either after a rationale dialog or directly,
						// and both routes end in onRequestPermissionsResult with code 2.
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.

								String alert_text = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												// Only the OK button requests the permission; Cancel
												// just closes the dialog, so nothing further
												// happens.
												ActivityCompat.requestPermissions(Gallery216439.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														requestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												//No button clicked
												break;
										}
									}
								};

								new android.support.v7.app.AlertDialog.Builder(this).setMessage(alert_text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							setWallpaper(pendingPosition);
						}
					}
					return true;
				// This group is consumed without any action.
				case Menu.FIRST + 1:
					return true;
				case Menu.FIRST + 2:
					//Share asset as app file action
					if(shareEnabled) {
						intent = null;
						if (shareEnabled) {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("image/jpeg");
							String asset_photo_path = getPhotoAssetPath(position);
							if(asset_photo_path != "") {
								sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.torvilor.buenosdiastardesnoches.provider.FileAssetProvider/" + asset_photo_path));
								intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
							}
						}

						if (intent != null) {
							startActivity(intent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Loads the ad into the same contentAdLayout container that onCreate uses.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery216439_activity_title);
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() { return false; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// >>Wallpaper
		// Register wallpaper receiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Listens for any wallpaper change; the receiver decides from wallpaperPending whether to
		// react.
		registerReceiver(wallpaperReceiver, intentFilter);
		// <<Wallpaper

		// Set up toolbar
		if(themeId == -1) {
			themeId = AppConfig.resolveThemeId(this);
		}
		setToolbarTitle(R.string.Gallery216439_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			// Example: on a 1000x1800 display the size starts at min(333, 600) = 333. 1000/333
			// gives 3 columns, but 1000/333.0 is about 3.003, so the count becomes 4, and the
			// final size is 1000/4 = 250.
			thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));

			// Note: This is not the very exact target number of columns, but it's close to the number that fits the display,
			// if it does not fit some images are slightly larger
			columnCount = (display.getWidth() / thumbnailSize);
			if (columnCount < (display.getWidth() / (double)thumbnailSize))
			{
				columnCount++;
			}
			// Recomputed so the columns fill the display width, up to integer division.
			thumbnailSize = (display.getWidth() / columnCount);

			recyclerView.setHasFixedSize(true);

			// layoutMode starts at 1 and nothing shown changes it, so the grid branch is taken.
			switch (layoutMode) {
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
			photoAdapter = new Gallery216439.PhotoAdapter(this, thumbnailSize, this);

			if (layoutMode == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(photoAdapter);
		}

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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
	public void onDestroy() {
		super.onDestroy();

		// Unregister wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	// >>> Permissions
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission granted
					setWallpaper(pendingPosition);
				}
				return;
			}

			// other 'case' lines to check for other
			// permissions this app might request
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	// <<< Permissions
}
