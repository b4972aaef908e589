/*
 * Small extensions for loading, dragging and shaping images and reading view state, none sharing
 * state. setGlideImage builds one Glide bitmap request with a common placeholder and error
 * drawable, and it can give each call its own cache signature. applyRoundCorners returns a new
 * bitmap masked to a rounded rectangle.
 */
package com.obrobex.obrobex.util

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.ImageView

import com.obrobex.obrobex.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

fun ImageView.setGlideImage(url: String? = null, transform: RequestOptions? = null, skipMemory: Boolean = false) {
    val requestOptions = transform ?: RequestOptions()
    requestOptions.placeholder(R.drawable.ic_placeholder_gallery_icon).error(R.drawable.ic_placeholder_gallery_icon)

    val glideBuilder = Glide.with(context).asBitmap().load(url)
    // The signature is the current time in milliseconds, so calls made at different moments never
    // share a cache key and the image is loaded again.
    if (skipMemory) {
        glideBuilder.signature(ObjectKey(System.currentTimeMillis()))
    }
    glideBuilder.apply(requestOptions)
    glideBuilder.into(this)
}

/**
 * The drag carries an empty plain-text ClipData and passes the view itself as local state, so a
 * drop handler can reach the dragged view through the drag event. With no builder given, the
 * shadow is drawn from the view.
 */
fun View.startDragView(shadowBuilder: View.DragShadowBuilder? = null) {
    val myShadow = shadowBuilder ?: View.DragShadowBuilder(this)
    val dragData = ClipData.newPlainText("", "")
    startDrag(dragData, myShadow, this, 0)
}

/**
 * An opaque anti-aliased rounded rectangle is drawn on a cleared ARGB_8888 canvas, and then the
 * bitmap is drawn with SRC_IN, which keeps only the pixels inside that shape. The receiver is left
 * unchanged, and a radius of 0 gives a plain copy.
 */
fun Bitmap.applyRoundCorners(radius: Float): Bitmap {
    val output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    paint.isAntiAlias = true

    val rect = Rect(0, 0, this.width, this.height)
    val rectF = RectF(rect)

    canvas.drawARGB(0, 0, 0, 0)
    canvas.drawRoundRect(rectF, radius, radius, paint)

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)

    return output
}

/**
 * Any alpha above zero counts, even 0.01.
 */
val View.isNotTransparent:Boolean get() = alpha > 0f
