/*
 * Builds one sticker set page for each Sets entry. When the user sticker list is non-empty, it
 * puts an extra user sticker page at position 0 and shifts every set page right by one. Each page
 * is a GridTitleRecycleFragment whose arguments start with a flag giving its kind, followed by
 * either the sticker URIs or the set id. Both touch listeners are attached after the fragment is
 * created.
 */
package com.obrobex.obrobex.presentation.adapter

import android.net.Uri

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.domain.intefraces.IOnTouchTitle
import com.obrobex.obrobex.domain.intefraces.IOnTouchUserTitle
import com.obrobex.obrobex.presentation.fragments.GridTitleRecycleFragment

class TitlePagerAdapter(
        fm: FragmentManager,
        private val setsList: List<Sets>,
        private val onUserStickerClickListener: IOnTouchUserTitle,
        private val onTouchTitleListener: IOnTouchTitle,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var userStickerList: List<Uri>? = null

    override fun getItem(position: Int): GridTitleRecycleFragment {
        val builder = GridTitleRecycleFragment.ArgsBuilder()
        val isUserSticker = userStickerExist() && position == CUSTOM_STICKER_POSITION
        builder.appendKey(isUserSticker)
        if(isUserSticker) builder.appendKey(userStickerList as ArrayList<Uri>)
        else {
            // Example: with stickers present and 3 sets, the count is 4 and position 2 shows
            // setsList[1].
            val setPos = if(userStickerExist()) position - CUSTOM_STICKER_MENU_ITEM else position
            builder.appendKey(setsList[setPos].id)
        }
        val fragment = GridTitleRecycleFragment.newInstance(builder)
        fragment.setOnUserStickerClickListener(onUserStickerClickListener)
        fragment.setListener(onTouchTitleListener)
        return fragment
    }

    override fun getCount(): Int {
        return if (userStickerExist()) setsList.size +
                CUSTOM_STICKER_MENU_ITEM else setsList.size
    }

    fun setUserStickerData(list: List<Uri>?) {
        // A null or empty list removes the user page and moves the sets back to start at position
        // 0.
        userStickerList = list
        notifyDataSetChanged()
    }

    private fun userStickerExist() = !userStickerList.isNullOrEmpty()

    /**
     * Every page is recreated on notifyDataSetChanged, so pages created earlier also pick up the
     * shift.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE


    companion object {
        private const val CUSTOM_STICKER_POSITION = 0
        private const val CUSTOM_STICKER_MENU_ITEM = 1
    }
}
