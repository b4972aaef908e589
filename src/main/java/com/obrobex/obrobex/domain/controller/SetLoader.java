/*
 * Downloads every image of a Sets object and tracks completion through EventBus. downloadSet
 * resets the counters and starts one DownloadService request per full image and one per thumbnail.
 * onMessageEvent receives the per-file DownloadImage results on the main thread, ignores those for
 * other sets, and posts progress, completion or error events. The instance unregisters once every
 * file has reported, or at the first memory error. Registration happens only in the constructor,
 * so downloadSet must be called before any result arrives, and a loader that has unregistered
 * receives nothing more.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;

import com.obrobex.ObroBexApplication;
import com.obrobex.obrobex.data.api.model.EventBusMessage;
import com.obrobex.obrobex.data.api.model.Sets;
import com.obrobex.obrobex.data.database.supportModel.TitleImages;
import com.obrobex.obrobex.domain.intefraces.IDownloadSetErrorListener;
import com.obrobex.obrobex.domain.intefraces.INoFreeMemoryListener;
import com.obrobex.obrobex.domain.service.DownloadService;
import com.obrobex.obrobex.util.Logger;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetLoader {
    public static final int ERROR_MEMORY_CODE = -2;
    public static final int ERROR_LOAD_CODE = -1;
    public static final int OK_CODE = 0;


    /**
     * counter counts successful files and failed counts load errors. Their sum is compared with
     * setContentSize to tell when every file has reported.
     */
    private int setContentSize = 0;
    private Sets set;
    private boolean needNotification;
    private int counter = 0;
    private int failed = 0;
    private Context context;
    private INoFreeMemoryListener memoryListener;
    private IDownloadSetErrorListener downloadListener;
    private EventBus eventBus;

    @Inject
    Storage storage;

    public SetLoader(Context context) {
        this.context = context;
        eventBus = EventBus.getDefault();
        // Stays registered until every image of the set has reported or a memory error arrives.
        eventBus.register(this);
        ObroBexApplication.getComponent().inject(this);
    }

    public void downloadSet(Sets set, boolean needNotification, INoFreeMemoryListener noFreeMemoryListener, IDownloadSetErrorListener downloadSetErrorListener) {
        Logger.i("START DOWNLOAD SET", "id " + set.getId());
        this.counter = 0;
        this.failed = 0;
        // For example, 3 titles give 6 expected results. With no titles the size is 0, no download
        // starts and no message comes, so nothing is posted and the loader stays registered.
        setContentSize = set.getTitleImages().size() * 2;
        this.set = set;
        this.needNotification = needNotification;
        this.memoryListener = noFreeMemoryListener;
        this.downloadListener = downloadSetErrorListener;

        // each title has a full image and a thumbnail to download
        for (TitleImages titleImages : set.getTitleImages()) {
            String urlFull = titleImages.getUrl();
            String urlThumb = titleImages.getThumbNails();

            File fileFull = FileStoreController.getTitleFile(context, String.valueOf(set.getId()), String.valueOf(titleImages.getId()));
            File fileThumb = FileStoreController.getThumbnailFile(context, String.valueOf(set.getId()), String.valueOf(titleImages.getId()));

            startDownloadData(urlFull, fileFull);
            startDownloadData(urlThumb, fileThumb);
        }
    }

    private void startDownloadData(String url, File file) {
        // Each file is a separate service start, and the handler below expects its DownloadImage
        // result to carry this set id.
        context.startService(DownloadService.getIntent(context, url, set.getId(), file));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage.DownloadImage downloadImage) {
        // Results for other sets are dropped before any counting.
        if (downloadImage.setId != set.getId()) {
            return;
        }
        if (downloadImage.status == OK_CODE) {
            counter++;
            // Completion needs every file to succeed. With 6 expected files, the sixth OK posts
            // SuccessDownloadingComplete. If one file failed, counter stops at 5 and the sum check
            // unregisters at 5 + 1 = 6 without a completion event.
            if (counter == setContentSize) {
                eventBus.post(new EventBusMessage().new SuccessDownloadingComplete(set.getId(), set.getName(), needNotification));
                EventBus.getDefault().unregister(this);
            } else {
                eventBus.post(new EventBusMessage().new SuccessProcessDownloading(set.getId(), counter));
                if (counter + failed == setContentSize) {
                    EventBus.getDefault().unregister(this);
                }
            }

        }
        // A load error reports the failure but leaves the loader registered until every image has
        // reported, so later OK messages for the set still count.
        if (downloadImage.status == ERROR_LOAD_CODE) {
            failed++;
            if (counter + failed == setContentSize) {
                EventBus.getDefault().unregister(this);
            }
            if (downloadListener != null) {
                downloadListener.onError(set.getId());
            }
            eventBus.post(new EventBusMessage().new ErrorDownloading(set.getId(), set.getName(), needNotification));
        }
        // A memory error deletes the set's files and unregisters at once, so later results for the
        // set are not handled. Unlike a load error, it posts no ErrorDownloading event.
        if (downloadImage.status == ERROR_MEMORY_CODE) {
            FileStoreController.removeSet(context, set.getId(), null);
            EventBus.getDefault().unregister(this);
            if (memoryListener != null) {
                memoryListener.noMemoryListener();
            }
            if (downloadListener != null) {
                downloadListener.onError(set.getId());
            }

        }

    }
}
