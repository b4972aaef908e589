/*
 * Downloads every title image of a set, plus its thumbnail, through Glide as PNG bytes. A
 * background AsyncTask then writes each one to its own file after checking free space. Each result
 * returns to onPostExecute on the main thread. There, a shared counter drives EventBus progress
 * messages until every file is done, and then a completion message. Load failures, write failures
 * and lack of space go to the optional listeners, and lack of space also deletes the set's files.
 * Storage is injected by the application component in the constructor and is used to reload the
 * set by id after each file.
 */
package com.obrobex.obrobex.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.api.model.EventBusMessage;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.database.supportModel.TitleImages;
import com.obrobex.obrobex.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SetLoader {

    @Inject
    Storage storage;
    private Context context;
    private MemoryController memoryController;
    private EventBus eventBus;
    /**
     * Counts successful files for the current download; downloadSet resets it. It is one field per
     * instance, so downloads of different sets that overlap on the same loader share this count.
     */
    private int counter = 0;

    /**
     * Result codes passed from the background write to onPostExecute.
     */
    private static final int OK_CODE = 0;
    private static final int ERROR_LOAD_CODE = -1;
    private static final int ERROR_MEMORY_CODE = -2;

    /**
     * The application context must be an ObroBexApplication, because its component injects storage
     * here; any other type fails the cast.
     */
    public SetLoader(Context context) {
        this.context = context;
        eventBus = EventBus.getDefault();
        this.memoryController = new MemoryController();
        ((ObroBexApplication) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Starts two asynchronous loads per title image, the full image and the thumbnail, and returns
     * at once. Results arrive later through EventBus and the listeners, and needNotification is
     * only passed through into those messages.
     */
    public void downloadSet(final Sets set, final boolean needNotification, final INoFreeMemoryListener memoryListener, final IDownloadSetErrorListener downloadListener) {
        Logger.i("START DOWNLOAD SET", "id " + set.getId());
        // The reset sets the target: for a set of 3 title images, 6 successful files must follow
        // before SuccessDownloadingComplete is posted.
        counter = 0;
        for (TitleImages titleImages : set.getTitleImages()) {
            String url = titleImages.getUrl();
            String thumbnails = titleImages.getThumbNails();

            // Both files are located by the set id and the title image id, each turned into a
            // string.
            final File fileTitle = FileStoreController.getTitleFile(context, String.valueOf(set.getId()), String.valueOf(titleImages.getId()));
            final File fileThumb = FileStoreController.getThumbnailFile(context, String.valueOf(set.getId()), String.valueOf(titleImages.getId()));

            getByteArrayData(url, fileTitle, context, set.getId(), needNotification, memoryListener, downloadListener);
            getByteArrayData(thumbnails, fileThumb, context, set.getId(), needNotification, memoryListener, downloadListener);
        }
    }

    /**
     * Fetches one URL, after FileStoreController.getDebugUrl maps it, and hands the bytes to a
     * background write. The outcome reaches the counter, EventBus and the listeners in
     * onPostExecute.
     */
    private void getByteArrayData(final String imageUrl, final File fileName, final Context context, final int setId, final boolean needNotification, final INoFreeMemoryListener memoryListener, final IDownloadSetErrorListener downloadListener) {
        // Both the memory cache and the disk cache are skipped, so each call fetches the image
        // again instead of reusing a cached copy.
        Glide.with(context)
                .load(FileStoreController.getDebugUrl(imageUrl))
                .asBitmap()
                .toBytes(Bitmap.CompressFormat.PNG, 100)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<byte[]>() {
                    // A failed Glide load only notifies downloadListener. It posts no EventBus
                    // message and does not advance the counter.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (downloadListener != null) {
                            downloadListener.onError(setId);
                        }
                    }

                    @Override
                    public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // The file write runs on a background thread. onPostExecute runs back on
                        // the main thread, where the counter and the listeners are used.
                        new AsyncTask<Object, Object, Integer>() {
                            @Override
                            protected Integer doInBackground(Object... objects) {
                                // Starts as OK_CODE, so a file that already exists is left
                                // untouched and still counts as a success.
                                int errorCode = 0;
                                // Space is checked per file, so a set can fail for lack of space
                                // after some of its files were already written.
                                if (memoryController.isEnoughMemoryToDownloadTitles(context)) {
                                    if (!fileName.exists()) {
                                        FileOutputStream stream = null;
                                        try {
                                            // If opening fails, stream stays null and the else
                                            // branch below returns ERROR_LOAD_CODE.
                                            stream = new FileOutputStream(fileName);
                                        } catch (FileNotFoundException e) {
                                            Logger.e("Download set error ", e.getMessage());
                                        }

                                        if (stream != null) {
                                            try {
                                                stream.write(resource);
                                                stream.flush();
                                                stream.close();
                                            } catch (IOException e) {
                                                Logger.e("Download set error ", e.getMessage());
                                                errorCode = ERROR_LOAD_CODE;
                                            } finally {
                                                try {
                                                    stream.close();
                                                } catch (IOException e) {
                                                    Logger.e("Download set error ", e.getMessage());
                                                }
                                            }
                                        } else {
                                            errorCode = ERROR_LOAD_CODE;
                                        }
                                    }
                                } else {
                                    errorCode = ERROR_MEMORY_CODE;
                                }

                                return errorCode;
                            }

                            @Override
                            protected void onPostExecute(Integer errorCode) {
                                super.onPostExecute(errorCode);
                                // The set must still be stored under setId, because its image
                                // count and name are read from the stored copy.
                                Sets set = (Sets) storage.getItemWithId(Sets.class, setId);
                                // every title image is stored as a full file and a thumbnail
                                int countOfImage = set.getTitleImages().size() * 2;
                                EventBusMessage eventBusMessage;
                                // Example: with 2 title images countOfImage is 4. Successes 1 to 3
                                // each post SuccessProcessDownloading with the running count, and
                                // the 4th posts SuccessDownloadingComplete; any later success
                                // posts nothing.
                                if (errorCode == OK_CODE) {
                                    counter++;
                                    if (counter < countOfImage) {
                                        eventBusMessage = new EventBusMessage();
                                        eventBus.post(eventBusMessage.new SuccessProcessDownloading(setId, counter));
                                    } else if (counter == countOfImage) {
                                        eventBusMessage = new EventBusMessage();
                                        eventBus.post(eventBusMessage.new SuccessDownloadingComplete(setId, set.getName(), needNotification));
                                    }
                                }
                                // A write failure both notifies downloadListener and posts
                                // ErrorDownloading, unlike a Glide load failure, which only
                                // notifies the listener.
                                if (errorCode == ERROR_LOAD_CODE) {
                                    if (downloadListener != null) {
                                        downloadListener.onError(setId);
                                    }
                                    eventBusMessage = new EventBusMessage();
                                    eventBus.post(eventBusMessage.new ErrorDownloading(setId, set.getName(), needNotification));
                                }
                                // Lack of space removes the files of the whole set and notifies
                                // both listeners, but posts no EventBus message.
                                if (errorCode == ERROR_MEMORY_CODE) {
                                    FileStoreController.removeSet(context, setId, null);
                                    if (memoryListener != null) {
                                        memoryListener.noMemoryListener();
                                    }
                                    if (downloadListener != null) {
                                        downloadListener.onError(setId);
                                    }
                                }
                            }
                        }.execute();
                    }
                });
    }
}
