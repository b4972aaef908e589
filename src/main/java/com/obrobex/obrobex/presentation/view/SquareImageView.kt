/*
 * Keeps an image view square by forcing its height to its measured width, and supplies a fixed
 * portrait placeholder drawable through IHasPlaceholder.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.intefraces.IHasPlaceholder

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    IHasPlaceholder
{
    // The superclass measures first, so the width follows the parent's spec and only the height is
    // replaced.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width:Int = measuredWidth
        val height: Int = width
        setMeasuredDimension(width, height)
    }

    override fun getPlaceholder(): Drawable {
        return resources.getDrawable(R.drawable.placeholder_portret, null)
    }
}
