/*
 * Starts camera capture or gallery picking from a fragment. On API 23 and up it first checks the
 * needed runtime permissions and, if any is missing, asks for them through the fragment instead of
 * launching. Permission results and activity results both come back to the fragment with the same
 * request codes. The camera path stores the output URI in photoContainer, which the caller reads
 * through getPhotoContainer once the camera returns.
 */
package com.obrobex.obrobex.controller;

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
	 * Each code is used both for the permission request and for startActivityForResult, so the
	 * fragment must tell the callbacks apart by method, not by code.
	 */
	public static final int REQUEST_CAMERA = 112;
	public static final int REQUEST_GALLERY = 1;
	private static final String AUTHORITY_FILE_PROVIDER = "com.obrobex.android.fileprovider";
	private static final String DATE_FORMAT = "yy.MM.dd.HH.mm.ss";
	public static final String IMAGE_FORMAT = ".png";
  private Fragment fragment;
  private Context context;
	private Uri photoContainer;
  public GetPhotoController(Context context, Fragment fragment) {
    this.fragment = fragment;
    this.context = context;
  }

  public void takePhotoFromCamera() {
    if (Build.VERSION.SDK_INT >= 23) {
      int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
      int permissionCheckStorage  = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE, because the photo is written
      // to public Pictures storage.
      if (permissionCheck == PermissionChecker.PERMISSION_GRANTED && permissionCheckStorage == PermissionChecker.PERMISSION_GRANTED) {
        sendPhotoIntent();
      } else {
        // Nothing launches here. The result arrives in the fragment's onRequestPermissionsResult,
        // and the caller has to invoke takePhotoFromCamera again after a grant.
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
      }
    } else {
      sendPhotoIntent();
    }
  }

  public void choosePhotoFromGallery() {
    if (Build.VERSION.SDK_INT >= 23) {
      int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (permissionCheck == PermissionChecker.PERMISSION_GRANTED) {
        sendGallery();
      } else {
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY);
      }
    } else {
      sendGallery();
    }
  }

  private void sendPhotoIntent() {
    Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
      File photoFile = makeContainer();
      if (Build.VERSION.SDK_INT >= 23) {
        // The authority must match a FileProvider declared in the app manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        photoContainer = FileProvider.getUriForFile(context, AUTHORITY_FILE_PROVIDER, photoFile);
      } else {
        photoContainer = Uri.fromFile(photoFile);
      }
      // With EXTRA_OUTPUT the camera app writes the full-size photo to this URI instead of
      // returning only a thumbnail in the result intent.
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoContainer);
      fragment.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }
  }

  private void sendGallery() {
    Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    fragment.startActivityForResult(galleryIntent, REQUEST_GALLERY);
  }

  private File makeContainer() {
    File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObroBex");
    if(!wallpaperDirectory.exists()){
      wallpaperDirectory.mkdir();
    }
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    // The name is a two-digit year, month, day, hour, minute and second joined by dots. Two
    // captures in the same second resolve to the same file.
    return new File(wallpaperDirectory, sdf.format(new Date()) + IMAGE_FORMAT);
  }
	
	/**
	 * Null until sendPhotoIntent has run. After that it holds the URI of the most recent capture.
	 */
	public Uri getPhotoContainer() {
		return photoContainer;
	}
}
