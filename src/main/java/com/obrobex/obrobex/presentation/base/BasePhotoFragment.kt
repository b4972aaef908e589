/*
 * Starts a camera capture or a gallery pick for subclasses. On API 23 and above it first checks
 * runtime permissions, and if any are missing it requests them under REQUEST_CAMERA or
 * REQUEST_GALLERY instead of launching. The camera path builds a target file under the public
 * Pictures folder and turns it into a Uri. It stores that Uri in photoContainer and passes it to
 * the camera app as EXTRA_OUTPUT, so the caller later finds the image through getPhotoContainer.
 * Results come back to the subclass under REQUEST_PHOTO or REQUEST_GALLERY.
 */
package com.obrobex.obrobex.presentation.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker

import com.obrobex.obrobex.presentation.base.interfaces.IPhotoFragment
import com.obrobex.obrobex.util.isAllPermissionsGranted

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BasePhotoFragment : BaseFragment(), IPhotoFragment {
    companion object {
        //region CONSTANTS
        const val JPEG_MIME_TYPE = "image/jpeg"
        const val JPEG_FORMAT = ".jpeg"
        const val JPG_FORMAT = ".jpg"
        const val PNG_FORMAT = ".png"
        /**
         * A title made at 14:05:09 on 2024-03-07 is
         * "24.03.07.14.05.09.png".
         */
        private const val DATE_FORMAT = "yy.MM.dd.HH.mm.ss"
        /**
         * REQUEST_PHOTO tags the camera activity and REQUEST_CAMERA tags its permission request.
         * REQUEST_GALLERY is used both for the storage permission request and for the gallery pick
         * itself.
         */
        const val REQUEST_PHOTO = 112
        const val REQUEST_GALLERY = 1
        const val REQUEST_CAMERA = 113

        /**
         * Must equal the authority of a FileProvider configured for the app, or
         * FileProvider.getUriForFile throws IllegalArgumentException.
         */
        private const val AUTHORITY_FILE_PROVIDER = "com.obrobex.obrobex.fileProvider"
        //endregion CONSTANTS
    }

    /**
     * Null until sendPhotoIntent reaches the Uri step, then replaced on every capture; it is set
     * before the camera starts so it is available when the result returns.
     */
    private var photoContainer: Uri? = null

    //region ---------------------------------------IPhotoFragment---------------------------------------
    override fun takePhotoFromCamera() {
        // Below API 23 permissions are granted at install time, so the intent is sent directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCameraPermissionAllowed() && isWritePermissionAllowed()) {
                sendPhotoIntent()
            } else {
                // Only requests; the grant arrives in the permission callback under
                // REQUEST_CAMERA, and this method does not relaunch the camera by itself.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), REQUEST_CAMERA
                )
            }
        } else {
            sendPhotoIntent()
        }
    }

    override fun choosePhotoFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only write storage is checked here, not camera.
            if (isWritePermissionAllowed()) {
                sendGallery()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_GALLERY
                )
            }
        } else {
            sendGallery()
        }
    }
    //endregion ---------------------------------------IPhotoFragment---------------------------------------

    //region ---------------------------------------HELPERS---------------------------------------
    protected fun generatePhotoTitle(): String {
        // The seconds are the finest unit, so two titles generated within the same second are
        // equal and point at the same file name.
        return SimpleDateFormat(
            DATE_FORMAT,
            Locale.getDefault()
        ).format(Date()) + PNG_FORMAT
    }

    /**
     * True if either read or write storage access is granted, false while the fragment has no
     * context; the inner return exits the function directly.
     */
    protected fun isPhotoPermissionAllowed(): Boolean {
        return context?.let {
            return ActivityCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * PermissionChecker also reports app-op denials, which count as not allowed here; false when
     * detached.
     */
    private fun isCameraPermissionAllowed() = context?.let { fragContext ->
        return PermissionChecker.checkSelfPermission(
            fragContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    } ?: false

    private fun isWritePermissionAllowed() = context?.let { fragContext ->
        return PermissionChecker.checkSelfPermission(
            fragContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    } ?: false

    /**
     * Intended for the grant results handed to onRequestPermissionsResult.
     */
    protected fun arePermissionsGranted(grantResults: IntArray) = grantResults.isAllPermissionsGranted()
    //endregion ---------------------------------------HELPERS---------------------------------------

    fun getPhotoContainer() = photoContainer

    //region ---------------------------------------SEND INTENTS---------------------------------------
    private fun sendPhotoIntent() {
        val photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Does nothing while detached; if no activity resolves the capture intent, it returns
        // before any folder is created.
        context?.let { fragContext ->
            photoIntent.resolveActivity(fragContext.packageManager) ?: return
            val file = makeContainer()

            // On API 23 and above the camera app gets a content Uri served by the FileProvider;
            // older versions pass a plain file Uri.
            val photoUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FileProvider.getUriForFile(
                        fragContext,
                        AUTHORITY_FILE_PROVIDER,
                        file
                    )

                } else {
                    Uri.fromFile(file)
                }
            photoContainer = photoUri

            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // Because EXTRA_OUTPUT is set, the image is written to photoUri and read back through
            // getPhotoContainer.
            startActivityForResult(photoIntent, REQUEST_PHOTO)
        }
    }

    private fun sendGallery() {
        // The chosen image's Uri arrives in the result under REQUEST_GALLERY.
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), REQUEST_GALLERY
        )
    }

    /**
     * Returns a path under the public Pictures/ObroBex folder; the file itself is written by
     * the camera app.
     */
    private fun makeContainer(): File {
        val mediaStorageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), "ObroBex"
        )
        // mkdir creates only the ObroBex level, so the public Pictures directory must already
        // exist.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir()
        }
        return File(mediaStorageDir, generatePhotoTitle())
    }
    //endregion ---------------------------------------SEND INTENTS---------------------------------------
}
