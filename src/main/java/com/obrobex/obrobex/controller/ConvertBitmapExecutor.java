/*
 * Loads an image from a content URI as a Bitmap on a background thread, shrunk toward a requested
 * size and turned upright according to its EXIF orientation. getBitmap wraps the work in a
 * Runnable and hands it to execute, which starts a new Thread. On that thread the inner
 * BitmapDecoder reads only the image bounds, then the EXIF rotation, picks a sample size, decodes
 * the pixels and rotates them if needed. The bitmap listener receives the result, or null on
 * failure, and an out-of-memory error during decoding is also reported to the memory listener.
 */
package com.obrobex.obrobex.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.obrobex.obrobex.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class ConvertBitmapExecutor implements Executor {
    private Context context;
    private Uri photoUri;
    private int requiredWidth;
    private int requiredHeight;

    /**
     * Both listeners are called from the worker thread, not from the caller's thread.
     */
    private IGetBitmapListener bitmapListener;
    private INoFreeMemoryListener memoryListener;

    public ConvertBitmapExecutor(Context context,
                                 Uri photoUri,
                                 int requiredWidth,
                                 int requiredHeight,
                                 IGetBitmapListener bitmapListener,
                                 INoFreeMemoryListener memoryListener) {
        this.context = context;
        this.photoUri = photoUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.bitmapListener = bitmapListener;
        this.memoryListener = memoryListener;
    }


    /**
     * Returns at once, and the listener later receives the bitmap or null. Each call creates a
     * fresh BitmapDecoder, so no decoding state carries over between calls.
     */
    public void getBitmap(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = new BitmapDecoder().getCorrectlyOrientedImage();
                } catch (IOException e) {
                    Logger.e("Execute bitmap", e.getMessage());
                }
                // Also runs after a logged IOException, so the listener is told of the failure
                // through null.
                bitmapListener.onGetBitmap(bitmap);
            }
        };
        execute(runnable);
    }

    /**
     * Each command gets its own new Thread with no pooling or queueing, so concurrent calls decode
     * in parallel.
     */
    @Override
    public void execute(@NonNull final Runnable command) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                command.run();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Holds per-decode state: the oriented image size used to choose the sample size, and
     * decodedBitmap, the strong reference that keeps the result alive while only WeakReferences
     * pass between steps.
     */
    private class BitmapDecoder {
        private static final int ROTATE_90 = 90;
        private static final int ROTATE_180 = 180;
        private static final int ROTATE_270 = 270;

        private int imageWidth;
        private int imageHeight;
        private Bitmap decodedBitmap;

        /**
         * The bounds must be read, and swapped if needed, before getBitmapReference uses
         * imageWidth and imageHeight. Returns null if the bounds could not be read or decoding
         * produced no bitmap.
         */
        private Bitmap getCorrectlyOrientedImage() throws IOException {
            BitmapFactory.Options options = getBitmapOptions();
            int rotate = getOrientation(photoUri);
            if (options != null) {
                // For a quarter turn, width and height are swapped so the size check sees the
                // image as it will be shown: a 4000x3000 photo tagged 90 degrees counts as 3000
                // wide and 4000 high.
                if (rotate == ROTATE_90 || rotate == ROTATE_270) {
                    imageWidth = options.outHeight;
                    imageHeight = options.outWidth;
                } else {
                    imageWidth = options.outWidth;
                    imageHeight = options.outHeight;
                }
                WeakReference<Bitmap> bitmapReference = getBitmapReference(requiredWidth, requiredHeight, memoryListener);
                bitmapReference = getRotateBitmap(bitmapReference, rotate);
                if (bitmapReference != null && decodedBitmap != null){
                    return decodedBitmap;
                }
            }
            return null;
        }

        /**
         * The URI's path is passed to ExifInterface as a file path. Returns -1 when EXIF cannot be
         * read, and 0 for normal or any other orientation such as mirrored ones; neither value
         * causes a swap or a rotation.
         */
        private int getOrientation(Uri photoUri){
            int orientation;
            ExifInterface exifInterface;
            try {
                exifInterface = new ExifInterface(photoUri.getPath());
            } catch (IOException e) {
                Logger.e("Create ExifInterface error", e.getMessage());
                return -1;
            }
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = ROTATE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = ROTATE_270;
                    break;
            }
            return rotate;
        }

        private WeakReference<Bitmap> getRotateBitmap(WeakReference<Bitmap> bitmapReference, int rotate){
            if (rotate > 0 && bitmapReference != null && bitmapReference.get() != null){
                Bitmap bitmap = bitmapReference.get();
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                // The field now points at the rotated copy, replacing the plain decoded bitmap it
                // held before.
                decodedBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),
                        bitmap.getHeight(),matrix,true);
                bitmapReference = new WeakReference<>(decodedBitmap);
            }
            return bitmapReference;
        }

        private WeakReference<Bitmap> getBitmapReference(int reqWidth, int reqHeight, INoFreeMemoryListener memoryListener) {
            WeakReference<Bitmap> bitmapReference = null;
            int scale = 1;

            // Scale stays 1 unless the image exceeds the request in some dimension. For a
            // 4000x3000 image and a 1000x1000 request, the ratios are 4.0 and 3.0, and the smaller
            // one gives scale 3. Truncating the smaller ratio keeps both sides at or above the
            // request.
            if (imageWidth > reqWidth || imageHeight > reqHeight) {
                float widthScale = (float) imageWidth / reqWidth;
                float heightScale = (float) imageHeight / reqHeight;
                float maxScale = Math.min(widthScale, heightScale);
                scale = (int) (maxScale);
            }

            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(photoUri);
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = scale;
                // inSampleSize makes the decoder skip pixels in each direction, which cuts the
                // memory needed for large photos.
                decodedBitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                bitmapReference = new WeakReference<>(decodedBitmap);
                Logger.i("Decode image success", "scale=" + scale);

            } catch (FileNotFoundException e) {
                Logger.e("Decode image", e.getMessage());
            } catch (OutOfMemoryError error) {
                if (memoryListener != null) {
                    memoryListener.noMemoryListener();
                    return null;
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.e("inputStream close", e.getMessage());
                    }
                }
            }
            return bitmapReference;
        }

        /**
         * With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
         * allocating pixels. Because this stream is consumed, the real decode opens a second one.
         * Returns null only if the URI cannot be opened.
         */
        private BitmapFactory.Options getBitmapOptions() {
            InputStream inputStream = null;
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;

            try {
                inputStream = context.getContentResolver().openInputStream(photoUri);
                BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
            } catch (FileNotFoundException e) {
                Logger.e("Decode image", e.getMessage());
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.e("inputStream close", e.getMessage());
                    }
                }
            }
            return bitmapOptions;
        }
    }
}
