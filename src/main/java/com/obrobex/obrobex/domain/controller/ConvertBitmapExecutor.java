/*
 * Decodes a photo from a Uri into a Bitmap scaled toward a required size and turned upright by its
 * EXIF orientation, working on a new background thread. getBitmap hands a job to execute, which
 * starts one thread per call. The job runs a BitmapDecoder: it first reads only the image bounds,
 * then reads the EXIF angle, picks a sample size, decodes the pixels and rotates them if needed.
 * The result, or null on any failure, goes to bitmapListener on that worker thread. An
 * OutOfMemoryError during decoding also notifies memoryListener.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.obrobex.obrobex.domain.intefraces.IGetBitmapListener;
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener;
import com.obrobex.obrobex.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class ConvertBitmapExecutor implements Executor {
    private Context context;
    private Uri photoUri;
    private int requiredHeight;
    private int requiredWidth;
    private IGetBitmapListener bitmapListener;
    private INoFreeMemoryListener memoryListener;

    public ConvertBitmapExecutor(Context context, Uri photoUri, int requiredWidth, int requiredHeight,
                                 IGetBitmapListener bitmapListener, INoFreeMemoryListener memoryListener) {
        this.context = context;
        this.photoUri = photoUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.bitmapListener = bitmapListener;
        this.memoryListener = memoryListener;
    }

    public void getBitmap() {
        execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = new BitmapDecoder().getCorrectlyOrientedImage();
                } catch (IOException e) {
                    Logger.e("Execute bitmap", e.getMessage());
                }
                // The listener is called from the worker thread, not the caller's thread. It
                // receives null when decoding failed or an IOException was logged.
                bitmapListener.onGetBitmap(bitmap);
            }
        });
    }


    @Override
    public void execute(@NonNull final Runnable command) {
        // Each command gets its own new thread with no queue, so two getBitmap calls decode in
        // parallel on separate BitmapDecoder instances.
        new Thread(new Runnable() {
            @Override
            public void run() {
                command.run();
            }
        }).start();
    }

    /**
     * imageWidth and imageHeight hold the upright dimensions set by getCorrectlyOrientedImage.
     * decodedBitmap keeps a strong reference to the latest bitmap, so the WeakReferences returned
     * below stay filled while this decoder is in use.
     */
    private class BitmapDecoder {
        private int imageWidth;
        private int imageHeight;
        private Bitmap decodedBitmap;
        private static final int ROTATE_90 = 90;
        private static final int ROTATE_180 = 180;
        private static final int ROTATE_270 = 270;

        /**
         * Decodes the photo scaled to the required size and rotated according to its EXIF orientation
         *
         * @return Bitmap or null if decoding failed
         */
        private Bitmap getCorrectlyOrientedImage() throws IOException {
            BitmapFactory.Options dbo = getBitmapOptions();
            int rotate = getOrientation(photoUri);
            // Null options mean the photo could not be opened, and the orientation already read is
            // then discarded.
            if (dbo == null) {
                return null;
            }
            // For 90 or 270 degrees the stored width and height are swapped, so the size compared
            // with the target is that of the upright picture. For example, a 4000x3000 image
            // tagged 90 is treated as 3000 wide and 4000 high.
            if (rotate == ROTATE_90 || rotate == ROTATE_270) {
                imageHeight = dbo.outWidth;
                imageWidth = dbo.outHeight;
            } else {
                imageWidth = dbo.outWidth;
                imageHeight = dbo.outHeight;
            }

            WeakReference<Bitmap> rotateBitmap = getBitmapReference(requiredWidth, requiredHeight, memoryListener);
            WeakReference<Bitmap> reference = getRotateBitmap(rotateBitmap, rotate);
            // Null here covers a failed decode, a caught memory error or a cleared reference.
            if (reference == null || reference.get() == null) {
                return null;
            }
            return reference.get();
        }

        /**
         * Returns 0, 90, 180 or 270, reading EXIF from photoUri.getPath(). Any other EXIF
         * orientation value gives 0. The value -1 is returned only when the EXIF data can't be
         * read, and the image then stays unrotated because getRotateBitmap rotates only for angles
         * above 0.
         */
        private int getOrientation(Uri photoUri) {
            ExifInterface info;
            try {
                info = new ExifInterface(photoUri.getPath());
            } catch (IOException e) {
                Logger.e("Create ExifInterface error", e.getMessage());
                return -1;
            }
            int orientation = info.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = ROTATE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = ROTATE_270;
                    break;
            }
            return rotationAngle;
        }

        private WeakReference<Bitmap> getRotateBitmap(WeakReference<Bitmap> bitmapWeakReference, int rotate) {
            // When the angle is 0 or less, or there is no bitmap, the input is returned unchanged,
            // so a null reference passes straight through.
            if (!(rotate > 0 && bitmapWeakReference != null && bitmapWeakReference.get() != null)) {
                return bitmapWeakReference;
            }
            Bitmap srcBitmap = bitmapWeakReference.get();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // The final true requests filtering while rotating. The rotated copy replaces
            // decodedBitmap, which now keeps that copy alive.
            decodedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            return new WeakReference<>(decodedBitmap);
        }


        private WeakReference<Bitmap> getBitmapReference(int width, int height, INoFreeMemoryListener noFreeMemoryListener) {
            int scale = 1;

            if (imageWidth > width || imageHeight > height) {
                // The sample size comes from the smaller of the two ratios, truncated to an int,
                // so neither side drops below the target by this factor. For example, an upright
                // 4000x3000 image with a 1000x1000 target gives min(4.0, 3.0) = 3. An image
                // already within both bounds keeps scale 1.
                scale = (int) Math.min((float) imageWidth / width, (float) imageHeight / height);
            }
            InputStream inputStream = null;
            WeakReference<Bitmap> bitmapWeakReference = null;
            try {
                // The stream is opened a second time because the bounds pass in getBitmapOptions
                // already consumed and closed its own stream.
                inputStream = context.getContentResolver().openInputStream(photoUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                bitmapWeakReference = new WeakReference<>(decodedBitmap);
                Logger.i("Decode image success", "scale=" + scale);
                return bitmapWeakReference;
            } catch (FileNotFoundException e) {
                Logger.e("Decode image", e.getMessage());
            } catch (OutOfMemoryError e) {
                if (noFreeMemoryListener != null) {
                    noFreeMemoryListener.noMemoryListener();
                }
            } finally {
                // The stream is closed on every path, including after the successful return above.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.e("inputStream close", e.getMessage());
                    }
                }
            }
            return null;
        }

        /**
         * Reads only the dimensions of the photo without decoding its pixels
         *
         * @return BitmapFactory.Options with outWidth and outHeight, or null if the photo can't be opened
         */
        private BitmapFactory.Options getBitmapOptions() {
            InputStream inputStream = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                inputStream = context.getContentResolver().openInputStream(photoUri);
                // The decoded result is ignored, and the caller reads the sizes from the returned
                // options object.
                BitmapFactory.decodeStream(inputStream, null, options);
                return options;
            } catch (FileNotFoundException e) {
                Logger.e("Decode image", e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.e("inputStream close", e.getMessage());
                    }
                }
            }
            return null;
        }
    }
}
