/*
 * Downloads one file per request from a URL into a local file on the IntentService worker thread,
 * while running as a foreground service with a notification. Callers build the request with
 * getIntent; onHandleIntent unpacks the URL, target Uri, set ID and item type and passes them to
 * downloadImage, which streams the response body into the file. The outcome is posted on the
 * default EventBus as a DownloadImage message carrying the set ID, a status (0 for success, -1 for
 * failure) and the type, but only if a subscriber for that event class is registered at that
 * moment.
 */
package com.obrobex.obrobex.domain.service

import android.app.IntentService
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64
import com.obrobex.obrobex.data.api.ApiConstants
import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.ServiceNotificationHelper
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface.ShopItemType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class DownloadService : IntentService(DownloadService::class.java.simpleName) {

    private var notificationHelper: ServiceNotificationHelper? = null
    private val eventBus: EventBus = EventBus.getDefault()

    /**
     * Evaluated afresh before each post, so a result is dropped silently when no one is subscribed
     * to DownloadImage.
     */
    private val someoneIsWaitingForResult: Boolean
        get() = eventBus.hasSubscriberForEvent(EventBusMessage.DownloadImage::class.java)

    override fun onCreate() {
        super.onCreate()
        val instance = ServiceNotificationHelper(applicationContext)
        // The service enters the foreground as soon as it is created, before onHandleIntent runs,
        // with notification ID 12 and the fixed message.
        startForeground(NOTIFICATION_ID, instance.getNotification(NOTIFICATION_MESSAGE, null))
        notificationHelper = instance
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (ACTION_DOWNLOAD == action) {
                val url = intent.getStringExtra(EXTRA_URL)
                var file: Uri? = null
                val extras = intent.extras
                if (extras != null) {
                    // The Uri is read back as the Parcelable that getIntent put under FILE_PATH;
                    // when it is absent the nullable cast yields null.
                    file = extras.get(FILE_PATH) as Uri?
                }
                // A missing set ID becomes NO_ID (0), which is still reported in the result event.
                val setID = intent.getIntExtra(SET_ID, NO_ID)
                val itemType = intent.getSerializableExtra(DATA_TYPE) as ShopItemType
                // Nothing is downloaded and no event is posted unless the URL, the Uri and its
                // path are all present; only the path of the Uri is used as a local file.
                if (file != null && file.path != null && url != null) {
                    downloadImage(url, File(file.path!!), setID, itemType)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On API 26 and up, DETACH leaves the notification in place instead of removing it; below
        // that nothing is called here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_DETACH)
        }
    }

    /**
     * Sends Basic authorization built from ApiConstants.CREDENTIALS, Base64 encoded without line
     * wraps, then copies the body into file in 1024-byte chunks. Any Throwable, including a bad
     * URL or an HTTP error raised by getInputStream, deletes the file and reports -1.
     */
    private fun downloadImage(urlStr: String, file: File, setID: Int, type: ShopItemType) {
        var urlConnection: HttpURLConnection? = null
        var foStream: FileOutputStream? = null
        var inStream: InputStream? = null

        try {
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            // Opening the stream truncates the file before connecting; a failed download deletes it.
            foStream = FileOutputStream(file)
            val userCredentials = ApiConstants.CREDENTIALS
            val basicAuth = "Basic " + Base64.encodeToString(userCredentials.toByteArray(), Base64.NO_WRAP)
            urlConnection.setRequestProperty("Authorization", basicAuth)
            urlConnection.setRequestProperty("Content-Type", "application/json")
            urlConnection.connect()

            inStream = urlConnection.inputStream

            val buffer = ByteArray(1024)
            var readLen = inStream.read(buffer)

            // read returns -1 at end of stream, which ends the loop.
            while (readLen > 0) {
                foStream.write(buffer, 0, readLen)
                readLen = inStream.read(buffer)
            }

            foStream.flush()
            if (someoneIsWaitingForResult) {
                eventBus.post(EventBusMessage().DownloadImage(setID, 0, type))
            }

        } catch (e: Throwable) {
            Timber.tag(LOGS_TAG).e("Load set error " + e.message + " ")
            file.delete()
            if (someoneIsWaitingForResult) {
                eventBus.post(EventBusMessage().DownloadImage(setID, -1, type))
            }

        } finally {
            // A close failure is only logged and does not change the result already posted;
            // disconnect runs regardless.
            try {
                foStream?.close()
                inStream?.close()
            } catch (e: IOException) {
                Timber.tag(LOGS_TAG).e("close FileOutputStream error " + e.message + " ")
            }
            urlConnection?.disconnect()
        }
    }

    companion object {

        private val LOGS_TAG = DownloadService::class.java.simpleName

        private const val NOTIFICATION_MESSAGE = "ObroBex is running"

        private const val ACTION_DOWNLOAD = "com.obrobex.obrobex.action.DOWNLOAD"
        private const val NOTIFICATION_ID = 12

        private const val EXTRA_URL = "com.obrobex.obrobex.extra.URL"
        private const val SET_ID = "com.obrobex.obrobex.extra.SET_ID"
        private const val DATA_TYPE = "com.obrobex.obrobex.extra.TYPE"
        private const val FILE_PATH = "com.obrobex.obrobex.extra.FILE"
        const val NO_ID = 0

        @JvmStatic
        fun getIntent(context: Context?, url: String?, id: Int, fileUri: Uri?, type: ShopItemType) : Intent {
            val intent = Intent(context, DownloadService::class.java)
                .setAction(ACTION_DOWNLOAD)
                .putExtra(EXTRA_URL, url)
                .putExtra(SET_ID, id)
                .putExtra(FILE_PATH, fileUri)
                .putExtra(DATA_TYPE, type)
            return intent
        }
    }
}
