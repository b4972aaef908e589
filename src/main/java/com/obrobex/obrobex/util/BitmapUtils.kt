/*
 * Renders text, merged layers and views into ARGB_8888 bitmaps, rescales bitmaps, and checks taps
 * against opaque pixels. drawTextInCenter is the main path. It picks a start font size, and
 * configPaintWithTextWidth shrinks it until every line fits the canvas width.
 * configPaintWithTextHeight then shrinks it further until the block fits the height, and each line
 * is drawn with the resulting Paint. Line heights come from calculateHeightFromFontSize and widths
 * from calculateWidthFromFontSize. The width pass lowers letter spacing on the TextView itself, so
 * the view's state carries over between calls.
 */
package com.obrobex.obrobex.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.domain.controller.PlaceholderFabric
import kotlin.math.roundToInt

object BitmapUtils {

    /**
     * After the first line, each baseline moves down by this fraction of the computed line height.
     */
    const val FONT_OFFSET = 0.9f
    /**
     * Divisor that turns a lineSpacingExtra value into a fraction, e.g. 20 becomes 0.2.
     */
    const val FULL_SIZE = 100f
    const val DEFAULT_IMAGE_WIDTH = 2048

    /**
     * Used as the margin kept free under the text block height, and as the per-line padding in
     * calculateHeightFromFontSize, where it is scaled by the font-size ratio.
     */
    private const val HALF_SIZE = 50
    /**
     * Distance in pixels between successive rings of probe points around a tap.
     */
    private const val MEASURE_SHIFT = 3
    /**
     * Number of probe rings, so the farthest probes lie 8 × 3 = 24 px from the tap.
     */
    private const val TAP_AREA_RADIUS = 8
    /**
     * Raw font shrink step, divided by scaledDensity on each iteration; at density 3 one step
     * removes 25 px.
     */
    private const val FONT_DECREMENT = 75
    /**
     * Letter spacing drops by this amount per width iteration, but only while it is still above
     * this amount.
     */
    private const val LETTER_SPACE_DECREMENT = 0.05f

    /**
     * x position of every line when gravity is START.
     */
    private const val GRAVITY_START_PADDING = 10f

    /**
     * Объединение битмепов в одну
     * */
    @JvmStatic
    fun concatBitmaps(
        imageWidth: Int,
        imageHeight: Int,
        eraseBitmap: Bitmap?,
        restoreBitmap: Bitmap?,
        bitmapPaint: Paint?
    ): Bitmap {
        // The result always has the requested size; both inputs are drawn at the top-left origin,
        // so any part outside these bounds is clipped.
        val concatBitmap = createEmptyBitmap(imageWidth, imageHeight)
        val bitmapCanvas = Canvas(concatBitmap)

        // eraseBitmap is drawn first and restoreBitmap is composited over it with the same paint;
        // a null bitmap is skipped.
        eraseBitmap?.let {
            bitmapCanvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }
        restoreBitmap?.let {
            bitmapCanvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }

        return concatBitmap
    }

    /**
     * Renders the view at its current laid-out size; Bitmap.createBitmap throws if the view has
     * not been measured and its width or height is 0.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Отрисовка текста на битмап
     * @param [DrawableTextModel]
     * @return [Bitmap]
     * */
    @JvmStatic
    fun drawTextInCenter(textModel: DrawableTextModel): Bitmap {
        // If textModel.textView is null the let block is skipped and a blank bitmap of the model
        // size is returned below.
        with(textModel) {
            textView?.let { tv ->
                val text = getText()
                val lines = text.split("\n").toTypedArray()

                val initFontSize: Float
                // Placeholder text starts from the fixed font dimension and real text from the
                // view's current size; this value also stays the reference initFontSize for the
                // per-line padding.
                if (PlaceholderFabric.isPlaceholder(text)) {
                    initFontSize = tv.resources
                        .getDimensionPixelSize(R.dimen.material_component_font_view_size).toFloat()
                } else {
                    initFontSize = tv.textSize
                }

                val resultBitmap = createEmptyBitmap(imageWidth, imageHeight)
                val canvas = Canvas(resultBitmap)
                // Multiplies both heightFont values below, but the loop inside
                // configPaintWithTextHeight uses its own factor.
                val lineSpaceSize = getLineSpaceSize(tv.lineSpacingExtra)
                // First pass: shrinks until every line is narrower than the canvas, and may lower
                // tv.letterSpacing.
                var widthConfigPaint = configPaintWithTextWidth(
                    tv,
                    lines,
                    initFontSize,
                    canvas.width,
                    scaledDensity
                )
                // The second pass starts from the width-fitted size and only shrinks, so the final
                // size never exceeds the width result.
                var heightConfigPaint = configPaintWithTextHeight(
                    tv,
                    lineSpaceSize * calculateHeightFromFontSize(
                        text,
                        tv.typeface,
                        widthConfigPaint.textSize,
                        initFontSize
                    ),
                    lines,
                    widthConfigPaint.textSize,
                    canvas.height,
                    initFontSize,
                    scaledDensity
                )
                // Line height at the final size, measured over the whole text and multiplied by
                // the line-space factor.
                val heightFont = lineSpaceSize * calculateHeightFromFontSize(
                    text,
                    tv.typeface,
                    heightConfigPaint.textSize,
                    initFontSize
                )
                // Top of the vertically centred block; e.g. canvas height 1000, 3 lines and
                // heightFont 100 give 350, and the baselines fall at 450, 540 and 630.
                val yBaseFont = (canvas.height - lines.size * heightFont) / 2
                // baseline of the current line, measured from the top of the text block
                var yOffset = heightFont
                // START places every line at 10 px, END right-aligns it by its measured width, any
                // other gravity centres it; e.g. canvas 500 and a 300 px line give 200 for END and
                // 100 for centre.
                lines.forEachIndexed { index, s ->
                    val x = when (fontGravity) {
                        Gravity.START -> GRAVITY_START_PADDING
                        Gravity.END -> canvas.width - heightConfigPaint.measureText(s)
                        else -> (canvas.width - heightConfigPaint.measureText(s)) / 2
                    }
                    // Negative x or block top is clamped to 0, so an over-wide line or an
                    // over-tall block starts at the left or top edge.
                    canvas.drawText(
                        lines[index],
                        if (x < 0) 0f else x,
                        (if (yBaseFont < 0) 0f else yBaseFont) + yOffset,
                        heightConfigPaint
                    )
                    yOffset += FONT_OFFSET * heightFont
                }

                return resultBitmap
            }
        }

        // Reached only when textView is null.
        return createEmptyBitmap(textModel.imageWidth, textModel.imageHeight)
    }

    /**
     * Уменьшение текста пока не будет соответствовать вьюхе по длине
     * @param [textView]
     * @param [lines]
     * @param [initialFontSize]
     * @param [canvasWidth] ширина вьюхи
     * @return [Paint]
     * */
    private fun configPaintWithTextWidth(
        textView: TextView,
        lines: Array<String>,
        initialFontSize: Float,
        canvasWidth: Int,
        scaledDensity: Float
    ): Paint {
        // Loops while any line is at least as wide as the canvas; each step lowers the size by
        // FONT_DECREMENT / scaledDensity.
        var fontSize = initialFontSize

        while (
            textIsWiderThenCanvas(
                lines,
                fontSize,
                textView.letterSpacing,
                textView.typeface,
                canvasWidth
            )
        ) {
            fontSize -= FONT_DECREMENT / scaledDensity

            // Writes back to the TextView, so the reduced spacing persists on the view and feeds
            // the next width check and getConfigPaint.
            if (textView.letterSpacing > LETTER_SPACE_DECREMENT) {
                textView.letterSpacing -= LETTER_SPACE_DECREMENT
            }
        }

        return getConfigPaint(textView, fontSize)
    }

    /**
     * Уменьшение текста пока не будет соответствовать вьюхе по высоте
     * @param [textView]
     * @param [initialLineHeight]
     * @param [lines]
     * @param [initialFontSize]
     * @param [canvasWidth] высота вьюхи
     * @param [initFontSize] размер шрифта при отрисовке
     * @return [Paint]
     * */
    private fun configPaintWithTextHeight(
        textView: TextView,
        initialLineHeight: Float,
        lines: Array<String>,
        initialFontSize: Float,
        canvasWidth: Int,
        initFontSize: Float,
        scaledDensity: Float
    ): Paint {
        // Starts from the caller's height, which includes the line-space multiplier.
        var lineHeight = initialLineHeight
        var fontSize = initialFontSize
        // The limit on block height is the canvas height minus 50.
        while (lines.size * lineHeight > canvasWidth - HALF_SIZE) {
            // Each iteration measures only lines[0] and scales by 1 + lineSpacingExtra / 100, e.g.
            // 1.2 for an extra of 20.
            fontSize -= FONT_DECREMENT / scaledDensity
            lineHeight = calculateHeightFromFontSize(
                lines[0], textView.typeface, fontSize, initFontSize
            ).toFloat() * (1 + textView.lineSpacingExtra / FULL_SIZE)
        }
        return getConfigPaint(textView, fontSize)
    }

    private fun getConfigPaint(textView: TextView, fontSize: Float): Paint {
        // Copies the view's current letter spacing, so any cut made by the width pass is included.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = textView.typeface
        paint.textSize = fontSize
        paint.letterSpacing = textView.letterSpacing
        return paint
    }

    /**
     * Текст шире ширины вьюхи
     * */
    private fun textIsWiderThenCanvas(
        lines: Array<String>,
        fontSize: Float,
        letterSpacing: Float,
        typeface: Typeface,
        canvasWidth: Int
    ): Boolean {
        // Returns true as soon as one line reaches the canvas width; an empty array counts as
        // fitting.
        for (line in lines) {
            val widthFromFontSize =
                calculateWidthFromFontSize(line, fontSize, typeface, letterSpacing)
            if (widthFromFontSize >= canvasWidth) {
                return true
            }
        }
        return false
    }

    /**
     * Average glyph width in whole pixels, using integer division, e.g. 95 px over 10 characters
     * gives 9; empty text gives 0.
     */
    fun getLetterWidth(textView: TextView): Int {
        val width = calculateWidthFromFontSize(
            textView.text.toString(),
            textView.textSize,
            textView.typeface,
            textView.letterSpacing
        )
        return if (textView.text.length > 0) {
            width / textView.text.length
        } else {
            0
        }
    }

    fun calculateWidthFromFontSize(
        testString: String,
        currentSize: Float,
        typeface: Typeface,
        letterSpacing: Float
    ): Int {
        val rect = Rect()
        val paint = Paint()
        paint.textSize = currentSize
        paint.typeface = typeface
        paint.letterSpacing = letterSpacing
        paint.getTextBounds(testString, 0, testString.length, rect)
        // Left plus width is the right edge of the ink bounds, so any offset of the glyphs from
        // the drawing origin counts toward the width.
        return rect.left + rect.width()
    }

    fun calculateHeightFromFontSize(
        testString: String,
        typeface: Typeface,
        currentSize: Float,
        initFontSize: Float
    ): Int {
        val rect = Rect()
        val paint = Paint()
        paint.textSize = currentSize
        paint.typeface = typeface
        paint.getTextBounds(testString, 0, testString.length, rect)
        // Bounds height plus padding scaled by currentSize / initFontSize; e.g. 40 px bounds at
        // size 30 with initFontSize 60 give 40 + 25 = 65.
        return (rect.height() + currentSize / initFontSize * HALF_SIZE).roundToInt()
    }

    @JvmStatic
    fun createEmptyBitmap(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    /**
     * Масштабирование до нужных размеров
     * */
    @JvmStatic
    fun getScaledBitmap(originalBitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Scales around the centre of the target and draws the source centred there, so it fills
        // the target without keeping the aspect ratio; e.g. 200×100 to 400×400 is drawn at (100,
        // 150) with scales 2 and 4, mapping x 100..300 onto 0..400.
        val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val scaleX: Float = newWidth / originalBitmap.width.toFloat()
        val scaleY: Float = newHeight / originalBitmap.height.toFloat()
        val pivotX: Float = newWidth / 2f
        val pivotY: Float = newHeight / 2f
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotX, pivotY)
        val canvas = Canvas(scaledBitmap)
        canvas.setMatrix(matrix)
        canvas.drawBitmap(
            originalBitmap, pivotX - originalBitmap.width / 2, pivotY - originalBitmap.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return scaledBitmap
    }

    /**
     * Маштабирование битмапа по ширине
     * @param [resource] исходный битмап
     * @param [newWidth] шиирина
     * @return [Bitmap]
     * */
    fun scaleBitmapToSize(resource: Bitmap, newWidth: Int): Bitmap {
        val widthRatio: Float = newWidth / resource.width.toFloat()
        // Keeps the aspect ratio and truncates the height, e.g. 1000×500 at width 2048 becomes
        // 2048×1024.
        val newHeight: Int = (resource.height * widthRatio).toInt()
        return Bitmap.createScaledBitmap(resource, newWidth, newHeight, true)
    }

    /**
     * Маштабирование битмапа по высоте
     * @param [resource] исходный битмап
     * @param [newHeight] высота
     * @return [Bitmap]
     * */
    fun scaleBitmapToHeight(resource: Bitmap, newHeight: Int): Bitmap {
        val heightRatio: Float = newHeight / resource.height.toFloat()
        // Same as scaleBitmapToSize with the roles of width and height swapped.
        val width: Int = (resource.width * heightRatio).toInt()
        return Bitmap.createScaledBitmap(resource, width, newHeight, true)
    }

    /**
     * Проверяет прозрачный ли пиксель
     * */
    fun isPixelsNotTransparent(bm: Bitmap?, x: Float, y: Float): Boolean {
        // Returns true at the first probe inside the bitmap whose ARGB value is non-zero. Probes
        // on row or column 0 or outside the bitmap are skipped, and a null bitmap gives false.
        val points: List<PointF> = getPointsAroundCurrent(x, y)
        points.forEach {
            bm?.let { bitmap ->
                if (it.x < bitmap.width && it.x > 0f &&
                    it.y < bitmap.height && it.y > 0f
                ) {
                    if (bitmap.getPixel(it.x.toInt(), it.y.toInt()) != 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun getPointsAroundCurrent(x: Float, y: Float): List<PointF> {
        // Builds 65 points: the centre, then for each step 3, 6, … 24 the four axis and four
        // diagonal neighbours, nearest ring first.
        val result = mutableListOf<PointF>()
        result.add(PointF(x, y))
        var step = MEASURE_SHIFT
        repeat(TAP_AREA_RADIUS) {
            result.add(PointF(x + step, y))
            result.add(PointF(x - step, y))
            result.add(PointF(x, y + step))
            result.add(PointF(x, y - step))
            result.add(PointF(x + step, y + step))
            result.add(PointF(x - step, y - step))
            result.add(PointF(x - step, y + step))
            result.add(PointF(x + step, y - step))
            step += MEASURE_SHIFT
        }
        return result
    }

    /**
     * Treats lineSpacingExtra as a percentage on top of a base of 1.1; e.g. 20 gives 1.3 and 0
     * gives 1.1.
     */
    fun getLineSpaceSize(lineSpacingExtra: Float) =
        lineSpacingExtra / FULL_SIZE + 1.1f
}
