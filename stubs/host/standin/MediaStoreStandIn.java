// Stand-in for the device's media store (the "media" ContentProvider behind MediaStore.Images) and its camera, for
// the start and the tests. Register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
// It starts with a few small solid-colour photos in two albums (DCIM/Camera, Pictures/Screenshots) on the external
// storage, answers queries of MediaStore.Images.Media.EXTERNAL_CONTENT_URI (any projection; no selection; ordered by
// one column, ASC or DESC), keeps inserted images, and opens the file (_data) of an image uri for reading or writing.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {BaseColumns._ID, Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME,
            Media.TITLE, Media.MIME_TYPE, Media.DATE_ADDED, Media.DATE_TAKEN, Media.DATE_MODIFIED};
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        File root = Environment.getExternalStorageDirectory();
        Object[][] photos = {{"DCIM/Camera/IMG_001.jpg", Color.RED}, {"DCIM/Camera/IMG_002.jpg", Color.GREEN},
                {"DCIM/Camera/IMG_003.jpg", Color.YELLOW}, {"Pictures/Screenshots/Screenshot_001.png", Color.BLUE},
                {"Pictures/Screenshots/Screenshot_002.png", Color.MAGENTA}};
        long seconds = System.currentTimeMillis() / 1000 - 3600;
        for (Object[] photo : photos) {
            File file = new File(root, (String) photo[0]);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                writePhoto(out, (Integer) photo[1], file.getName().endsWith(".png"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ContentValues v = new ContentValues();
            v.put(Media.DATA, file.getAbsolutePath());
            v.put(Media.DATE_MODIFIED, seconds += 60);
            insert(Media.EXTERNAL_CONTENT_URI, v);
        }
        return true;
    }

    /** Plays the camera app: writes a photo to the EXTRA_OUTPUT uri of an ACTION_IMAGE_CAPTURE intent. */
    public static void takePicture(Context context, Intent capture) throws IOException {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            writePhoto(out, Color.CYAN, false);
        }
    }

    private static void writePhoto(OutputStream out, int color, boolean png) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        long id = rows.size() + 1;
        v.put(BaseColumns._ID, id);
        if (!v.containsKey(Media.DATA)) {
            v.put(Media.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    v.containsKey(Media.DISPLAY_NAME) ? v.getAsString(Media.DISPLAY_NAME) : id + ".jpg").getAbsolutePath());
        }
        File file = new File(v.getAsString(Media.DATA));
        if (!v.containsKey(Media.BUCKET_DISPLAY_NAME)) v.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        if (!v.containsKey(Media.DISPLAY_NAME)) v.put(Media.DISPLAY_NAME, file.getName());
        if (!v.containsKey(Media.MIME_TYPE)) v.put(Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        if (!v.containsKey(Media.DATE_MODIFIED)) v.put(Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        rows.add(v);
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any selection throws here, unlike the platform media provider, which applies it as an
        // SQL WHERE clause; callers get every row of the uri and must filter them themselves.
        if (selection != null) throw new UnsupportedOperationException("selection: " + selection);
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues v : rows) {
            if (isItem(uri) ? v.getAsLong(BaseColumns._ID) == ContentUris.parseId(uri) : isCollection(uri)) found.add(v);
        }
        if (sortOrder != null) {
            // Only the first word counts as the column and a following DESC as descending; the
            // rest of an ORDER BY clause is ignored, whereas the platform provider hands the whole
            // clause to SQLite.
            String[] order = sortOrder.trim().split("\\s+");
            int sign = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
            found.sort((a, b) -> sign * compare(a.get(order[0]), b.get(order[0])));
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues v : found) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) row[i] = v.get(columns[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues v = isItem(uri) ? row(ContentUris.parseId(uri)) : null;
        if (v == null) throw new FileNotFoundException(uri.toString());
        File file = new File(v.getAsString(Media.DATA));
        if (mode.contains("w")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues v = isItem(uri) ? row(ContentUris.parseId(uri)) : null;
        return v == null ? null : v.getAsString(Media.MIME_TYPE);
    }

    /**
     * Update and delete both throw here, while the platform media provider carries them out and
     * returns the number of rows changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    private ContentValues row(long id) {
        for (ContentValues v : rows) if (v.getAsLong(BaseColumns._ID) == id) return v;
        return null;
    }

    private static boolean isCollection(Uri uri) {
        return uri.getPath().startsWith("/external/images/media");
    }

    private static boolean isItem(Uri uri) {
        return isCollection(uri) && uri.getPathSegments().size() == 4;
    }
}
