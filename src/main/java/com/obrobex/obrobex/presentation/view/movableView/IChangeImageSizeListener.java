/*
 * Callback contract for receiving a newly computed image width as an int.
 */
package com.obrobex.obrobex.presentation.view.movableView;

public interface IChangeImageSizeListener {

    void onGetNewImageWidth(int imageWidth);
}
