/*
 * Adds camera capture and gallery picking to bottom-sheet dialogs. On API 23 and newer, each
 * action first checks its runtime permissions; if any is missing, it requests them under its own
 * request code and stops, leaving the permission result and any retry to subclasses, with
 * arePermissionsGranted as a helper. Camera capture creates a new time-named file under the public
 * Pictures directory and records its Uri in photoContainer, so the result for REQUEST_PHOTO can be
 * read from there. Gallery picks use ACTION_PICK on external images under REQUEST_GALLERY.
 */
package com.obrobex.obrobex.presentation.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import com.obrobex.obrobex.presentation.base.interfaces.IPhotoFragment
import com.obrobex.obrobex.util.isAllPermissionsGranted
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BasePhotoBottomDialog : BaseBottomDialogFragment(), IPhotoFragment {

    /**
     * Set just before the capture intent starts and not cleared in this class. With EXTRA_OUTPUT,
     * the camera app writes the image to this Uri rather than returning it in the result intent.
     */
    var photoContainer: Uri? = null
        private set

    /**
     * The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, while the gallery path needs only
     * the write permission.
     */
    override fun takePhotoFromCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCameraPermissionAllowed && isWritePermissionAllowed) {
                sendPhotoIntent()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CAMERA)
            }
        } else {
            sendPhotoIntent()
        }
    }

    override fun choosePhotoFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isWritePermissionAllowed) {
                sendGallery()
            } else {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_GALLERY)
            }
        } else {
            sendGallery()
        }
    }

    private val isCameraPermissionAllowed: Boolean
        get() = context != null && PermissionChecker.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED

    private val isWritePermissionAllowed: Boolean
        get() = context != null && PermissionChecker.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED

    protected fun arePermissionsGranted(grantResults: IntArray): Boolean {
        return grantResults.isAllPermissionsGranted()
    }

    private fun sendPhotoIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val context = context
        // If the fragment is detached or no app resolves the capture intent, nothing starts and
        // photoContainer keeps its previous value.
        if (context != null && takePictureIntent.resolveActivity(context.packageManager) != null) {
            val photoFile = makeContainer()
            val uri: Uri
                // From API 23 the file is shared as a content Uri through the FileProvider
                // authority declared below. Older versions pass a plain file Uri.
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FileProvider.getUriForFile(context, AUTHORITY_FILE_PROVIDER, photoFile)
                } else {
                    Uri.fromFile(photoFile)
                }
            photoContainer = uri
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(takePictureIntent, REQUEST_PHOTO)
        }
    }

    private fun sendGallery() {
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    private fun makeContainer(): File {
        val storageDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex")
        if (!storageDirectory.exists()) {
            storageDirectory.mkdir()
        }
        // The name has one-second resolution: the current time as two-digit year, month, day,
        // hour, minute and second, joined by dots, followed by .png.
        return File(storageDirectory, SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date()) + IMAGE_FORMAT)
    }

    companion object {
        const val REQUEST_PHOTO = 112
        const val REQUEST_CAMERA = 113
        const val REQUEST_GALLERY = 1
        private const val DATE_FORMAT = "yy.MM.dd.HH.mm.ss"
        const val IMAGE_FORMAT = ".png"
        private const val AUTHORITY_FILE_PROVIDER = "com.obrobex.obrobex.fileProvider"
    }
}
