/*
 * Contract for fragments that can take a photo with the camera or pick one from the gallery.
 */
package com.obrobex.obrobex.presentation.base.interfaces

interface IPhotoFragment {
    fun takePhotoFromCamera()
    fun choosePhotoFromGallery()
}
