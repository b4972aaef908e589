/*
 * Static helpers for photos on the device, images from the server and files of downloaded sets and
 * fonts. MediaStore queries list gallery and camera photos. Glide and Picasso calls load either
 * remote URLs, with the headers from getDebugUrl, or stored set files into views that must be both
 * ImageView and IHasPlaceholder. Sets and fonts live under the app-private Images directory as
 * Sets/<setId>/<imageId>.png, Sets/<setId>/thumbnails/<imageId>.png and Fonts/<fontId><extension>.
 * The path getters create missing folders as they go, so the loaders, the existence checks and
 * removal all resolve the same paths.
 */
package com.obrobex.obrobex.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;
import com.obrobex.obrobex.util.AppUtils;
import com.obrobex.obrobex.util.Logger;
import com.obrobex.obrobex.view.SquareImageView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileStoreController {

  private static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
  /**
   * Computed once at class load from the camera folder path, so that getCameraImages can filter
   * rows by BUCKET_ID.
   */
  private static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
  private static final String IMAGE_DIRECTORY = "Images";
  private static final String SETS_DIRECTORY = "Sets";
  private static final String THUMBNAILS_DIRECTORY = "thumbnails";
  private static final String FONTS_DIRECTORY = "Fonts";

  /**
   * Returns the DATA column of the first row for the given content URI, or null when the query
   * gives no cursor or no rows.
   */
  public static String getBitmapPath(Uri uri, Context context) {
    String[] projection = {MediaStore.MediaColumns.DATA};
    String result = null;
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null) {
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
      if (column_index != -1) {
        if (cursor.moveToFirst()) {
          result = cursor.getString(column_index);
        }
      }
      cursor.close();
    }
    return result;
  }

  /**
   * Returns one file URI per external image. Rows with a null or empty path are dropped. No sort
   * order is passed, so the result is the provider's default order reversed.
   */
  public static List<Uri> getAllShownImagesPath(Context context) {
    List<Uri> listOfAllImages = new ArrayList<>();
    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
    if (cursor != null) {
      int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
      if (column_index_data != -1) {
        while (cursor.moveToNext()) {
          String absolutePathOfImage = cursor.getString(column_index_data);
          if (absolutePathOfImage != null && !absolutePathOfImage.isEmpty()) {
            listOfAllImages.add(Uri.fromFile(new File(absolutePathOfImage)));
          }
        }
      }
      cursor.close();
    }
    Collections.reverse(listOfAllImages);
    return listOfAllImages;
  }

  /**
   * Returns null when the query yields no cursor. Otherwise it returns a list, possibly empty,
   * holding the paths of rows whose BUCKET_ID equals the camera folder's ID.
   */
  public static List<String> getCameraImages(Context context) {
    String[] projection = {MediaStore.MediaColumns.DATA};
    String[] selectionArgs = {CAMERA_IMAGE_BUCKET_ID};
    List<String> result = null;
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        MediaStore.Images.Media.BUCKET_ID + " = ?",
        selectionArgs,
        null
    );
    if (cursor != null) {
      result = new ArrayList<>(cursor.getCount());
      result = getImageList(result, cursor);
      cursor.close();
    }
    return result;
  }

  /**
   * Walks the cursor from its first row and appends each DATA value to the given list. An empty
   * cursor leaves the list unchanged. The caller still owns and closes the cursor.
   */
  private static List<String> getImageList(List<String> list, Cursor cursor) {
    if (cursor.moveToFirst()) {
      int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      if (columnIndex != -1) {
        do {
          String data = cursor.getString(columnIndex);
          list.add(data);
        } while (cursor.moveToNext());
      }
    }
    return list;
  }

  /**
   * Draws a drawable resource, vectors included, onto an ARGB_8888 bitmap of the drawable's
   * intrinsic size. createBitmap throws if the drawable reports no intrinsic width or height (-1).
   */
  public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
    Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
    if (Build.VERSION.SDK_INT < 21) {
      // mutate() keeps bounds or state changes on this copy from reaching other users of the same
      // resource's constant state.
      drawable = DrawableCompat.wrap(drawable).mutate();
    }
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);

    return bitmap;
  }

  /**
   * Each remote Glide load in this class goes through here. It attaches a JSON content type and a
   * Basic Authorization header, whose value is the Base64 of a fixed credential string with no
   * line wrapping.
   */
  public static GlideUrl getDebugUrl(String imageUrl) {
    GlideUrl url = null;
    LazyHeaders headers = new LazyHeaders.Builder()
        .addHeader("Content-Type", "application/json")
        .addHeader("Authorization", "Basic " + Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP))
        .build();
    url = new GlideUrl(imageUrl, headers);
    return url;
  }

  /**
   * The target is cast to ImageView, so passing an IHasPlaceholder that is not an ImageView throws
   * ClassCastException.
   */
  public static <T extends IHasPlaceholder> void loadScreenWidthImageToImageView(Context context, String imageUrl, T target) {
    int size = 0;
    // Square views are loaded at screen width
    if (target instanceof SquareImageView) {
      size = AppUtils.getScreenWidth(context);
    }

    DrawableRequestBuilder builder = Glide.with(context)
        .load(getDebugUrl(imageUrl))
        .diskCacheStrategy(DiskCacheStrategy.RESULT);

    // 0 equals "Original", no need to do anything
    if (size > 0) {
      // For example, on a screen 1080 pixels wide a square view's image is decoded at 1080x1080.
      builder.override(size, size);
    }

    builder.placeholder(target.getPlaceholder())
        .into((ImageView) target);
  }

  /**
   * Same request as loadScreenWidthImageToImageView, but never resized. The view's context drives
   * the Glide lifecycle.
   */
  public static <T extends IHasPlaceholder> void loadImage(String imageUrl, T target) {
    Glide.with(((ImageView) target).getContext())
        .load(getDebugUrl(imageUrl))
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(target.getPlaceholder())
        .into((ImageView) target);
  }

  /**
   * override forces decoding at exactly width by height, whatever the view's own size is.
   */
  public static <T extends IHasPlaceholder> void loadImageResize(String imageUrl, T target,
      int widht, int height) {
    Glide.with(((ImageView) target).getContext())
        .load(getDebugUrl(imageUrl))
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(target.getPlaceholder())
        .override(widht, height)
        .into((ImageView) target);
  }

  /**
   * Loads a set thumbnail from local storage rather than the network. The placeholder also serves
   * as the error image, so a missing or undecodable file shows the placeholder. Decoding uses an
   * ARGB_8888 stream decoder.
   */
  public static <T extends IHasPlaceholder> void getThumbFromMemory(Context context, int setId,
      int thumbId, T target) {
    File file = getThumbnailFile(context, String.valueOf(setId), String.valueOf(thumbId));
    Glide.with(((ImageView) target).getContext())
        .load(file)
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(target.getPlaceholder())
        .error(target.getPlaceholder())
        .imageDecoder(new StreamBitmapDecoder(((ImageView) target).getContext(), DecodeFormat.PREFER_ARGB_8888))
        .into((ImageView) target);
  }

  /**
   * Like getThumbFromMemory, but reads the full title image and scales it to width by height.
   */
  public static <T extends IHasPlaceholder> void getTitlesFromMemory(Context context, int setId,
      int titleId, T target, int width, int height) {
    File file = getTitleFile(context, String.valueOf(setId), String.valueOf(titleId));
    Glide.with(((ImageView) target).getContext())
        .load(file)
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(target.getPlaceholder())
        .error(target.getPlaceholder())
        .override(width, height)
        .imageDecoder(new StreamBitmapDecoder(((ImageView) target).getContext(), DecodeFormat.PREFER_ARGB_8888))
        .into((ImageView) target);
  }

  /**
   * No placeholder is set, so the view keeps its current content until the image arrives.
   */
  public static <T extends IHasPlaceholder> void getThumbFonts(String imageUrl, T target) {
    Glide.with(((ImageView) target).getContext())
        .load(getDebugUrl(imageUrl))
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .into((ImageView) target);
  }


  /**
   * Picasso hands the decoded bitmap to the Target callbacks instead of a view, so the caller
   * decides what to do with it.
   */
  public static void loadFullScreenImageFromMemoryToTarget(int setId, int titleId, Context context, Target target) {
    File file = getTitleFile(context, String.valueOf(setId), String.valueOf(titleId));
    Picasso.with(context).load(file).into(target);
  }

  /**
   * Parses each subdirectory name under Sets as a set ID and skips plain files. A directory whose
   * name is not numeric makes parseInt throw NumberFormatException. The list is empty when
   * listFiles returns null.
   */
  public static List<Integer> getDownloadedIdSetList(Context context) {
    List<Integer> list = new ArrayList<>();
    File setDir = getAllSetDirectory(context);
    if (setDir.listFiles() != null) {
      for (File setFile : setDir.listFiles()) {
        if (setFile.isDirectory()) {
          list.add(Integer.parseInt(setFile.getName()));
        }
      }
    }
    return list;
  }

  /**
   * Example: "12.png" gives 12. "a12.png" or "12.jpg" gives -1, because matches() requires the
   * whole string to fit the pattern.
   */
  private static int getTitleId(String file) {
    Pattern p = Pattern.compile("(\\d+)\\.png");
    Matcher m = p.matcher(file);
    if (m.matches()) {
      return Integer.parseInt(m.group(1));
    } else {
      return -1;
    }
  }

  /**
   * Creates only the folders, never the font file itself. For example, font 7 with a URL ending in
   * ".ttf" resolves to Fonts/7.ttf.
   */
  public static File getFontFile(Context context,int fontId, String fontUrl) {
    File imageDirectory = new ContextWrapper(context).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE);

    if (!imageDirectory.exists()) {
      imageDirectory.mkdir();
    }

    File fontDirectory = new File(imageDirectory, FONTS_DIRECTORY);
    if (!fontDirectory.exists()) {
      fontDirectory.mkdir();
    }

    File fontFile = new File(fontDirectory, getFileFontName(fontId, fontUrl));
    return fontFile;
  }

  /**
   * Each mkdir makes one level only, so parents are made before children. On a folder that already
   * exists, mkdir simply returns false.
   */
  public static File getTitleFile(Context context, String setId, String imageId) {
    File imageDirectory = new ContextWrapper(context).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE);
    imageDirectory.mkdir();
    File setDirectory = new File(imageDirectory, SETS_DIRECTORY);
    setDirectory.mkdir();
    File currentSetDirectory = new File(setDirectory, setId);
    currentSetDirectory.mkdir();
    return new File(currentSetDirectory, getFileTitleName(imageId));
  }

  /**
   * A thumbnail shares its file name with its title image and differs only by the thumbnails
   * subfolder.
   */
  public static File getThumbnailFile(Context context, String setId, String imageId) {
    File imageDirectory = new ContextWrapper(context).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE);
    imageDirectory.mkdir();
    File setDirectory = new File(imageDirectory, SETS_DIRECTORY);
    setDirectory.mkdir();
    File currentSetDirectory = new File(setDirectory, setId);
    currentSetDirectory.mkdir();
    File currentThumbnailDirectory = new File(currentSetDirectory, THUMBNAILS_DIRECTORY);
    currentThumbnailDirectory.mkdir();
    return new File(currentThumbnailDirectory, getFileTitleName(imageId));
  }

  private static File getSetPathFile(Context context, String setId) {
    File imageDirectory = new ContextWrapper(context).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE);
    imageDirectory.mkdir();
    File setDirectory = new File(imageDirectory, SETS_DIRECTORY);
    setDirectory.mkdir();
    File currentSetDirectory = new File(setDirectory, setId);
    currentSetDirectory.mkdir();
    return currentSetDirectory;
  }

  /**
   * Deletes the whole cache directory recursively, the directory itself included.
   */
  private static void clearSetInCachDir(Context context) {
    File dir = context.getCacheDir();
    if (dir != null && dir.isDirectory()) {
      deleteAll(dir);
    }
  }

  private static File getAllSetDirectory(Context context) {
    File imageDirectory = new ContextWrapper(context).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE);
    imageDirectory.mkdir();
    File setDirectory = new File(imageDirectory, SETS_DIRECTORY);
    setDirectory.mkdir();
    return setDirectory;
  }

  private static String getFileTitleName(String imageId) {
    return imageId + ".png";
  }
  public static String getFileFontName(int fontId, String fontUrl) {
    // Takes the last four characters of the URL as the extension, for example ".ttf". A URL
    // shorter than four characters throws StringIndexOutOfBoundsException.
    String type = fontUrl.substring(fontUrl.length()-4, fontUrl.length());
    return fontId + type;
  }

  public static String getBucketId(String imagesFolderPath) {
    // The string form of the hash code of the lowercased path, compared against MediaStore's
    // BUCKET_ID column.
    return String.valueOf(imagesFolderPath.toLowerCase().hashCode());
  }

  /**
   * Returns true only if every title image has both its full file and its thumbnail on disk. A
   * null set gives false. A set with no title images gives true. Checking also creates the set
   * folders through the path getters.
   */
  public static boolean checkSetExist(Context context, Sets currentSet) {
    Boolean isExists;
    if (currentSet == null) {
      isExists = false;
    } else {
      String setId = String.valueOf(currentSet.getId());
      isExists = true;
      for (TitleImages titleImage : currentSet.getTitleImages()) {
        String titleId = String.valueOf(titleImage.getId());
        File fileTitle = FileStoreController.getTitleFile(context, setId, titleId);
        File fileThumb = FileStoreController.getThumbnailFile(context, setId, titleId);
        if (fileTitle == null || fileThumb == null || !fileTitle.exists() || !fileThumb.exists()) {
          isExists = false;
        }
      }
    }
    return isExists;
  }

  public static boolean checkFontExist(Context context, int fontId, String fontUrl) {
    File file = FileStoreController.getFontFile(context, fontId, fontUrl);
    return file.exists();
  }

  /**
   * The listener, which may be null, is notified once deletion has been attempted, without regard
   * to whether it succeeded.
   */
  public static void removeSet(Context context, int currentSetId, @Nullable ShopSetFragmentPresenter.IremoveSetListener removeSetListener) {
    File currentSetDir = FileStoreController.getSetPathFile(context, String.valueOf(currentSetId));
    deleteAll(currentSetDir);
    // deleteAll normally removes the set folder itself as well. This second delete only runs if
    // the folder still exists.
    if (currentSetDir.exists() && currentSetDir.listFiles() == null) {
      currentSetDir.delete();
    }
    if (removeSetListener != null) {
      removeSetListener.onRemoveSetSuccess();
    }
  }

  /**
   * Children are deleted before their parent, because File.delete fails on a directory that is not
   * empty.
   */
  private static void deleteAll(File path) {
    if (path.isDirectory()) {
      for (File child : path.listFiles()) {
        deleteAll(child);
      }
    }
    path.delete();
  }


  /**
   * The progress view is shown on the UI thread, the bitmap is written in the background through a
   * new MediaStore row, and the listener then receives that row's content URI, or null on any
   * failure.
   */
  public static void saveEditImageToSdCard(final Context context, final Bitmap bitmap,
      final View progressBar, final IonSaveImageListener listener) {
    File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex");
    if (!wallpaperDirectory.exists()) {
      wallpaperDirectory.mkdir();
    }
    // The file name is the current time in milliseconds. The file is only used for its path and as
    // the initial value of uri.
    final File imageFile = new File(wallpaperDirectory, System.currentTimeMillis() + ".png");
    String imagePath = imageFile.getAbsolutePath();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis());
    values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
    // DATE_ADDED is in seconds, so 1234567 ms is stored as 1234.
    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
    // DATA tells MediaStore which file backs the new row. The bytes are written through the
    // resolver's stream, not by opening imageFile directly.
    values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
    final ContentResolver contentResolver = context.getContentResolver();

    new AsyncTask<Object, Object, Uri>() {
      Uri uri = Uri.fromFile(imageFile);

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground starts.
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      protected Uri doInBackground(Object... params) {
        OutputStream fout = null;
        boolean compressed = false;
        if (bitmap != null) {
          try {
            // uri starts as the non-null file URI, so this branch runs and replaces it with the
            // inserted row's content URI. If insert returns null, no stream is opened and the task
            // yields null.
            if (this.uri != null) {
              this.uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
              fout = this.uri != null ? contentResolver.openOutputStream(this.uri) : null;
            }
          } catch (FileNotFoundException e) {
            Logger.e("Create outputStream error ", e.getMessage());
            return null;
          }
          if (fout != null) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            try {
              fout.close();
            } catch (IOException e) {
              Logger.e("Close outputStream error ", e.getMessage());
              return null;
            }
          }
          // If compression failed, null is returned even though the MediaStore row was already
          // inserted.
          return compressed ? this.uri : null;
        }
        return null;
      }

      @Override
      protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        // onPostExecute runs on the UI thread, so hiding the progress view and calling the
        // listener are safe from view-threading errors here.
        progressBar.setVisibility(View.GONE);
        if (listener != null) {
          listener.saveImageCompleteListener(uri);
        }
      }
    }.execute();
  }

}
