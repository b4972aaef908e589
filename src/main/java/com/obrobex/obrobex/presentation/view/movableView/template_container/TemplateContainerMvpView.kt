/*
 * Defines the commands the template-container presenter can issue to its screen: draw the
 * template's subviews with their resolved typefaces, fill photo placeholders, and open, close and
 * recolor the background color menu and its palettes.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container

import android.net.Uri
import android.util.SparseArray
import com.obrobex.obrobex.data.api.model.ContentSubviews
import com.obrobex.obrobex.presentation.base.interfaces.IBaseView
import com.obrobex.obrobex.presentation.model.FontTypefaceModel
import com.obrobex.obrobex.presentation.view.bottomMenuTemlate.ColorTemplateMenuItem.UpdateTemplateColorMenuListener
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each command runs once on the views attached when it is issued, or once on the next view to
 * attach if none is, and is then dropped rather than replayed.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface TemplateContainerMvpView : IBaseView {

    fun drawItems(subviewsData: LinkedHashMap<ContentSubviews, FontTypefaceModel?>)
    fun setPlaceholderImageList(photoMap: SparseArray<Uri>?)
    fun addBgColorMenuView(bgColorMenuListener: UpdateTemplateColorMenuListener, customPaletteColors: ArrayList<Int>)
    fun setTemplatePipetMode(isChecked: Boolean)
    fun hideBgColorMenu()
    fun hideGragientPaletteView()
    fun setTemplateBgColor(tempBgColor: Int)
    fun setTempBgColor(tempBgColor: Int)
    fun setExtendedBgPalette(isChecked: Boolean, colorId: Int?)
    fun selectColorItem(tempBgColor: Int)
    fun addDiskPaletteView()
    fun addColors(customPaletteColorList: ArrayList<Int>)
}
