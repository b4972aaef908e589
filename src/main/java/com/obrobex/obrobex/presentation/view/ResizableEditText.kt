/*
 * Keeps typed text inside the screen width and its parent's height by stepping the font size down
 * or up after each edit, and holds line and letter spacing within the limits of the current Fonts.
 * The view registers itself as its own TextWatcher. afterTextChanged compares the new line count
 * and text length with the last handled edit and picks one of four resize routines. Each routine
 * changes textLastSize through setSpTextSize, within FONT_MIN_SIZE and FONT_DEFAULT_SIZE. Resizing
 * runs only after setParentView. Spacing steps do nothing until setFont has stored a font.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText

import com.obrobex.obrobex.data.api.model.Fonts
import com.obrobex.obrobex.util.AppUtils
import com.obrobex.obrobex.util.BitmapUtils

class ResizableEditText : AppCompatEditText, TextWatcher {

    /**
     * Stays null until setFont, and while null every spacing step method skips its work.
     */
    private var font : Fonts? = null
    /**
     * Extra line spacing passed as the add argument of setLineSpacing, tracked here so it can be
     * compared with the font's min and max.
     */
    var lineSpace = 0f
        private set
    get() = field
    var letterSpace = 0f
        private set
    get() = field
    private var parent : View? = null
    /**
     * Horizontal fit is measured against the full screen width, read once at construction, not
     * against this view's width.
     */
    private var screenWidth = 0

    /**
     * Last size given to setSpTextSize, in the same units as the size constants.
     */
    var textLastSize = FONT_DEFAULT_SIZE
        private set
        get() = field
    /**
     * Line count after the last handled edit; afterTextChanged compares it with lineCount to see
     * whether lines were added or removed.
     */
    private var numberLines = 1
    /**
     * Text at the end of the last handled edit; an identical text makes afterTextChanged return
     * early, and a length comparison tells typing from deleting.
     */
    private var prevText = ""
    var fontGravity = Gravity.CENTER
        private set
    get() = field
    private val scaleFont = resources.displayMetrics.scaledDensity
    /**
     * Minimum gap between the parent's height and this view's height; setTextType switches it
     * between 260 and 350.
     */
    private var verticalBorder = FONT_BORDER_VERTICAL


    constructor(context: Context) : super(context){
        initEditText()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initEditText()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initEditText()
    }

    private fun initEditText(){
        addTextChangedListener(this)
        screenWidth = AppUtils.getScreenWidth(context)
    }

    /**
     * The first call stores the font and applies its defaults; later calls only lower current
     * spacing above the new font's maximum, e.g. lineSpace 30 with max 20 becomes 20.
     */
    fun setFont(newFont: Fonts) {

        if(font != null){
            val lineSpacing = newFont.lineSpacing

            if(lineSpacing != null && lineSpace > lineSpacing.maxValue){
                lineSpace = lineSpacing.maxValue.toFloat()
                setLineSpacing(lineSpace, 1f)
            }

            newFont.letterSpacing?.let {
                if(letterSpace > it.maxValue){
                    letterSpace = it.maxValue.toFloat()
                    letterSpacing = letterSpace
                }
            }
            font = newFont
        }else{
            font = newFont
            setDefaultSettings()
        }
    }

    /**
     * Same line count with longer text shrinks the font to fit the width, and shorter text grows
     * it. More lines shrink it for height, and fewer lines grow it. numberLines and prevText are
     * updated only when a parent is set.
     */
    override fun afterTextChanged(c: Editable) {
         if(c.toString() == prevText) return
         if(c.toString().isEmpty()) setDefaultSettings()
         // Reapplies the stored letter spacing after each edit.
         setLetterSpacing()
         parent?.also {
            when{
                lineCount == numberLines-> {
                    if(prevText.length < c.toString().length) makeTextWidthSmaller()
                    else makeTextWidthBigger()
                }
                lineCount < numberLines->  makeTextHeightBigger()
                lineCount > numberLines-> makeTextHeightSmaller()
            }
            numberLines = lineCount
            prevText = c.toString()
         }
    }

    override fun beforeTextChanged(c: CharSequence, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(c: CharSequence, p1: Int, p2: Int, p3: Int) {}

    private fun setLetterSpacing(){
        if(letterSpacing != letterSpace) letterSpacing = letterSpace
    }

    /**
     * Resets the size to 100 and spacing to the font's defaults; with no font set only the size
     * changes.
     */
    fun setDefaultSettings(){
        setSpTextSize(FONT_DEFAULT_SIZE)
        font?.lineSpacing?.let {
            lineSpace = it.defaultValue.toFloat()
            setLineSpacing(lineSpace, 1f)
        }
        font?.letterSpacing?.let {
            letterSpace = it.defaultValue.toFloat()
            setLetterSpacing()
        }
    }

    /**
     * Keeps the current multiplier, unlike the other paths, which pass 1f.
     */
    fun setCustomLineSpacing(lineSpacing: Float){
        lineSpace = lineSpacing
       setLineSpacing(lineSpace , lineSpacingMultiplier)
    }

    fun setCustomLetterSpacing(letterSpace: Float){
        this.letterSpace = letterSpace
        setLetterSpacing()
    }

    /**
     * Shrinks by letterSpace + 2 per pass until the last line fits, e.g. 100 with letterSpace 0.05
     * gives 97.95. Once the size reaches the minimum it inserts a line break at the cursor
     * instead.
     */
    private fun makeTextWidthSmaller(){
        do{
            if(!isEnoughHorizontalSpace()){
                if(isEnableToDecreaseFont()){
                    setSpTextSize(textLastSize - (letterSpace + STEP_CHANGE_HORIZONTAL_TEXT_SIZE))
                }else{
                    text?.insert(selectionStart, "\n")
                    break
                }
            } else{
                break
            }
        } while(true)
    }

    /**
     * Takes a single step of 10 per call, not a loop; at minimum size it breaks the line at the
     * cursor.
     */
    private fun makeTextHeightSmaller(){
        if(!isEnoughVerticalSpace()){
            val isDecreased = isEnableToDecreaseFont()

            if(isDecreased) {
                setSpTextSize(textLastSize - STEP_CHANGE_VERTICAL_TEXT_SIZE)
            } else if(!isDecreased) {
                text?.insert(selectionStart, "\n")
            }
        }
    }

    /**
     * Grows while the last line fits, the size is under 100 and vertical room remains; height is
     * the laid-out height, which this loop does not change.
     */
    private fun makeTextWidthBigger(){
        do {
            if(isEnoughHorizontalSpace() && isEnableToIncreaseFont() && isEnoughVerticalSpace()){
                if(textLastSize <= FONT_DEFAULT_SIZE){
                    setSpTextSize(textLastSize + (letterSpace + STEP_CHANGE_HORIZONTAL_TEXT_SIZE))
                }else break
            }else break
        } while (true)
    }

    private fun makeTextHeightBigger(){
        if(isEnoughVerticalSpace() && isEnableToIncreaseFont() && isEnoughHorizontalSpace()){
            if(textLastSize <= FONT_DEFAULT_SIZE){
                setSpTextSize(textLastSize + STEP_CHANGE_VERTICAL_TEXT_SIZE)
            }
        }
    }

    /**
     * Needs a parent; e.g. parent 1500 and view 1200 leave 300, enough for the 260 border but not
     * the template's 350.
     */
    private fun isEnoughVerticalSpace() : Boolean{
        return parent?.let{
            val border = it.height - height
            return (border > verticalBorder)
        } ?: false
    }

    /**
     * Measures only the text from the last '\n' to the end, with the newline itself included;
     * "ab\ncd" yields "\ncd". It fits if screen width minus that width exceeds 160.
     */
    private fun isEnoughHorizontalSpace() : Boolean{
        val text = text.toString()
        var indexNewLine = text.length-1
        while (indexNewLine >= 0 && text[indexNewLine] != '\n'){
            indexNewLine--
        }
        // With no newline the whole text is measured.
        if(indexNewLine == -1) indexNewLine = 0
        val clippedAfterNewLine = text.substring(indexNewLine, text.length)
        val width = BitmapUtils.calculateWidthFromFontSize( clippedAfterNewLine, textLastSize, typeface, letterSpacing )
        return ( screenWidth - width) > FONT_BORDER_HORIZONTAL
    }

    private fun isEnableToIncreaseFont() : Boolean{
        return textLastSize < FONT_DEFAULT_SIZE
    }

    private fun isEnableToDecreaseFont() : Boolean{
        return textLastSize > FONT_MIN_SIZE
    }

    /**
     * setTextSize takes sp, so dividing by scaledDensity makes the rendered size equal
     * textLastSize in pixels, e.g. 100 at density 2 gives 50sp.
     */
    fun setSpTextSize(size: Float){
        textLastSize = size
        super.setTextSize(size / scaleFont)
    }

    fun setCustomTypeface(typeface: Typeface?){
        super.setTypeface(typeface)
    }

    /**
     * Steps down by 0.025 only if the result stays at or above the font minimum, then lets the
     * font grow into the freed width.
     */
    fun decrLetterSpace(){
        if (font != null){
            font!!.letterSpacing?.also {
                if(letterSpace >= (it.minValue + STEP_CHANGE_HORIZONTAL_SPACE_SIZE)) {
                    letterSpace -= STEP_CHANGE_HORIZONTAL_SPACE_SIZE
                    letterSpacing = letterSpace
                    makeTextWidthBigger()
                }
            }
        }
    }

    /**
     * Widens only when the last line still fits, the size is above minimum and spacing is below
     * the maximum, then shrinks the font to absorb it.
     */
    fun incrLetterSpace(){
        if (font != null){
            font!!.letterSpacing?.also {
                if(
                    isEnoughHorizontalSpace() &&
                    isEnableToDecreaseFont() &&
                    letterSpace < it.maxValue
                ) {
                    letterSpace += STEP_CHANGE_HORIZONTAL_SPACE_SIZE
                    letterSpacing = letterSpace
                    makeTextWidthSmaller()
                }
            }
        }
    }

    /**
     * makeTextHeightSmaller runs even when no spacing step was taken.
     */
    fun incLineSpace(){
        if(font != null){
            font!!.lineSpacing?.also {
                if(
                    isEnoughVerticalSpace() &&
                    isEnableToDecreaseFont() &&
                    lineSpace < it.maxValue
                ) {
                    lineSpace += STEP_CHANGE_VERTICAL_SPACE_SIZE
                    setLineSpacing(lineSpace, 1f)
                }
            }
        }
        makeTextHeightSmaller()
    }

    fun decrLineSpace(){
        if(font != null){
            font!!.lineSpacing?.also {
                if(lineSpace >= (it.minValue + STEP_CHANGE_VERTICAL_SPACE_SIZE)){
                    lineSpace -= STEP_CHANGE_VERTICAL_SPACE_SIZE
                    setLineSpacing(lineSpace, 1f)
                    makeTextHeightBigger()
                }
            }
        }
    }

    fun setParentView(view: View){
        this.parent = view
    }

    /**
     * Requires FrameLayout.LayoutParams; reassigning them requests a new layout with the
     * horizontal gravity plus vertical centering.
     */
    fun changeLayoutParam(gravity: Int){
        fontGravity = gravity
        (layoutParams as FrameLayout.LayoutParams).apply {
            this.gravity = fontGravity or Gravity.CENTER_VERTICAL
            layoutParams = this
        }
    }

    /**
     * Single-line text gets three spaces on each side; multi-line text is returned unchanged.
     */
    fun getReadyText() : String{
        var lines = text.toString()
        if(lineCount == 1) lines = String.format(Format, SPACE, lines, SPACE)
        return lines
    }

    /**
     * Sets text alignment inside the view, separate from the layout gravity set in
     * changeLayoutParam.
     */
    fun changeGravity() {
        gravity = fontGravity
    }

    fun setCursorAfterLastSymbol(){  text?.toString()?.also { text -> setSelection(text.length) } }

    fun setFontIfNotInit(newFont: Fonts){ if(this.font == null) setFont(newFont) }

    /**
     * Cycles CENTER to START to END to CENTER; any other value goes to CENTER.
     */
    fun getNextGravity(): Int {
        fontGravity = when(fontGravity){
            Gravity.START-> Gravity.END
            Gravity.CENTER-> Gravity.START
            else-> Gravity.CENTER
        }
        changeLayoutParam(fontGravity)
        return fontGravity
    }

    fun setTextType(isTemplate: Boolean){
        verticalBorder = if(isTemplate){
            FONT_BORDER_VERTICAL_TEMPLATE
        } else {
            FONT_BORDER_VERTICAL
        }
    }

    companion object{
        private const val Format = "%s%s%s"
        private const val SPACE = "   "
        /**
         * Also the ceiling for every growth routine.
         */
        const val FONT_DEFAULT_SIZE = 100f
        private const val FONT_MIN_SIZE = 35
        private const val FONT_BORDER_HORIZONTAL = 160
        private const val FONT_BORDER_VERTICAL = 260
        private const val FONT_BORDER_VERTICAL_TEMPLATE = 350
        private const val STEP_CHANGE_HORIZONTAL_TEXT_SIZE = 2.0f
        private const val STEP_CHANGE_VERTICAL_TEXT_SIZE = 10f
        private const val STEP_CHANGE_HORIZONTAL_SPACE_SIZE = 0.025f
        private const val STEP_CHANGE_VERTICAL_SPACE_SIZE = 2.0f
        private const val FONT_MULT_SPACE = 1
        private const val SINGLE_LINE = 1
    }
}
