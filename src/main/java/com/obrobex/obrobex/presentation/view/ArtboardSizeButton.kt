/*
 * Image button that cycles through four artboard aspect ratios and shows the current one as a
 * custom drawable state, so a state-list drawable can pick the matching icon. Four boolean flags
 * mirror currentSize. Setting a ratio through its private setter clears the other three flags, and
 * onCreateDrawableState reads the flags to merge one state attribute.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.obrobex.obrobex.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ArtboardSizeButton(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    /**
     * Single-attribute state sets that onCreateDrawableState merges into the drawable state.
     */
    private val STATE_ART_SIZE_1_1 = intArrayOf(R.attr.artboard_size_1_1)
    private val STATE_ART_SIZE_3_4 = intArrayOf(R.attr.artboard_size_3_4)
    private val STATE_ART_SIZE_4_3 = intArrayOf(R.attr.artboard_size_4_3)
    private val STATE_ART_SIZE_9_16 = intArrayOf(R.attr.artboard_size_9_16)

    companion object {
        // The numbers give the cycle order used by setNextButtonState: 1:1 (1), 4:3 (2), 3:4 (3),
        // 9:16 (4). No setter here produces SIZE_NONE.
        const val SIZE_1_1 = 1
        const val SIZE_3_4 = 3
        const val SIZE_4_3 = 2
        const val SIZE_9_16 = 4
        const val SIZE_NONE = 0
    }

    private var size_1_1: Boolean = true
    private var size_3_4: Boolean = false
    private var size_4_3: Boolean = false
    private var size_9_16: Boolean = false

    var currentSize: Int = SIZE_1_1
        private set

    @Retention(AnnotationRetention.SOURCE)
    annotation class ArtBoardSize

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves four extra slots, one per custom state. The when below merges at most one of
        // them, for the first flag that is true.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)

        when {
            size_1_1 -> View.mergeDrawableStates(drawableState, STATE_ART_SIZE_1_1)
            size_3_4 -> View.mergeDrawableStates(drawableState, STATE_ART_SIZE_3_4)
            size_4_3 -> View.mergeDrawableStates(drawableState, STATE_ART_SIZE_4_3)
            size_9_16 -> View.mergeDrawableStates(drawableState, STATE_ART_SIZE_9_16)
        }

        return drawableState
    }

    /**
     * Advances one step: 1:1 to 4:3, 4:3 to 3:4, 3:4 to 9:16, and anything else, including 9:16 or
     * SIZE_NONE, back to 1:1.
     */
    fun setNextButtonState() {
        when (currentSize) {
            SIZE_1_1 -> {
                setSize_4_3(true)
            }
            SIZE_4_3 -> {
                setSize_3_4(true)
            }
            SIZE_3_4 -> {
                setSize_9_16(true)
            }
            else -> setSize_1_1(true)
        }
    }

    /**
     * Passing true makes this ratio current and clears the other three flags. Passing false only
     * clears this flag, which is how the sibling setters reset it without calling back into each
     * other.
     */
    private fun setSize_1_1(size: Boolean) {
        this.size_1_1 = size
        if (size_1_1) {
            currentSize = SIZE_1_1
            setSize_4_3(false)
            setSize_3_4(false)
            setSize_9_16(false)
        }
    }

    private fun setSize_3_4(size: Boolean) {
        this.size_3_4 = size
        if (size_3_4) {
            currentSize = SIZE_3_4
            setSize_1_1(false)
            setSize_4_3(false)
            setSize_9_16(false)
        }
    }

    private fun setSize_4_3(size: Boolean) {
        this.size_4_3 = size
        if (size_4_3) {
            currentSize = SIZE_4_3
            setSize_1_1(false)
            setSize_3_4(false)
            setSize_9_16(false)
        }
    }

    private fun setSize_9_16(size: Boolean) {
        this.size_9_16 = size
        if (size_9_16) {
            currentSize = SIZE_9_16
            setSize_1_1(false)
            setSize_3_4(false)
            setSize_4_3(false)
        }
    }
}
