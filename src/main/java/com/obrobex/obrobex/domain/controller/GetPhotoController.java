/*
 * Starts either the camera or the gallery picker from a Fragment, checking runtime permissions
 * first on API 23 and above. Each public entry point either sends a permission request under its
 * own code or launches the activity for result. The results arrive in the fragment. For the
 * camera, a timestamped .png file is created under the public Pictures folder, and its Uri is
 * passed as the capture output. That Uri is also kept in photoContainer, which getPhotoContainer
 * exposes afterwards.
 */
package com.obrobex.obrobex.domain.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetPhotoController {
    /**
     * REQUEST_CAMERA tags the camera permission request and REQUEST_PHOTO tags the capture result.
     * REQUEST_GALLERY tags both the storage permission request and the gallery pick result.
     */
    public static final int REQUEST_CAMERA = 113;
    public static final int REQUEST_PHOTO = 112;
    public static final int REQUEST_GALLERY = 1;

    /**
     * FileProvider.getUriForFile needs this authority to match a provider declared for the app, or
     * it fails.
     */
    private static final String AUTHORITY_FILE_PROVIDER = "com.obrobex.android.fileprovider";
    private static final String DATE_FORMAT = "yy.MM.dd.HH.mm.ss";
    public static final String IMAGE_FORMAT = ".png";

    private Fragment fragment;
    private Uri photoContainer;
    private Context context;

    public GetPhotoController(Context context, Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    public void takePhotoFromCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
            int writeExternalPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If either permission is missing, both are requested together, and nothing is
            // launched in this call.
            if (permissionCheck != PermissionChecker.PERMISSION_GRANTED || writeExternalPermission != PermissionChecker.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
            } else {
                sendPhotoIntent();
            }
        } else {
            sendPhotoIntent();
        }
    }


    public void choosePhotoFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY);
            } else {
                sendGallery();
            }
        } else {
            sendGallery();
        }
    }

    private void sendPhotoIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is sent only when some activity can handle it. Otherwise nothing happens,
        // and photoContainer keeps its previous value.
        if (pictureIntent.resolveActivity(context.getPackageManager()) != null) {

            File photoFile = makeContainer();

            // From API 23 the file is shared through a content Uri from FileProvider, and below
            // that a plain file Uri is passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                photoContainer = FileProvider.getUriForFile(context, AUTHORITY_FILE_PROVIDER, photoFile);
            } else {
                photoContainer = Uri.fromFile(photoFile);
            }

            // The camera app writes the full-size image to this Uri rather than returning it in
            // the result intent.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoContainer);
            fragment.startActivityForResult(pictureIntent, REQUEST_PHOTO);
        }
    }

    private void sendGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(galleryIntent, GetPhotoController.REQUEST_GALLERY);
    }

    private File makeContainer() {
        // Files go to an ObroBex folder inside the shared Pictures directory, and mkdir creates
        // only that last folder level.
        File photoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex");
        if (!photoFolder.exists()) {
            photoFolder.mkdir();
        }
        // Captures within the same second get the same name and share one file.
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
        return new File(photoFolder, timeStamp + IMAGE_FORMAT);
    }

    /**
     * Returns null until this instance has sent a capture intent.
     */
    public Uri getPhotoContainer() {
        return photoContainer;
    }


}
