/*
 * Tracks how many free stickers remain for this device, keyed by its ANDROID_ID and stored
 * remotely through FireBaseCloudHelper. checkLimitFreeStickers loads the stored count into memory
 * and reports it. decrementFreeStickers lowers the in-memory count and writes it back, so unless a
 * check has run first, the decrement starts from the default of 3.
 */
package com.obrobex.obrobex.domain.controller

import android.content.Context
import android.provider.Settings

import com.obrobex.obrobex.data.database.firebaseModel.UserFbModel
import com.obrobex.obrobex.domain.intefraces.IGetDataListener
import com.obrobex.obrobex.domain.intefraces.OnResultListener

import javax.inject.Singleton

@Singleton
class MyStickersCounterHelper(val context: Context) {

    private val userId: String = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)

    private val fireBaseCloudHelper = FireBaseCloudHelper()

    private var freeCountStickers = FREE_LIMIT_STICKERS

    fun decrementFreeStickers() {
        // No lower bound: repeated calls write 0, then negative counts.
        freeCountStickers--
        fireBaseCloudHelper.writeData(freeCountStickers, userId)
    }

    fun checkLimitFreeStickers(getDataListener: IGetDataListener<Int>) {
        fireBaseCloudHelper.readData(userId, object : OnResultListener<UserFbModel> {
            override fun onSuccess(data: UserFbModel?) {
                // A missing record or a null count falls back to the limit of 3, as a read error
                // does below, so the listener always receives a number.
                freeCountStickers = data?.count ?: FREE_LIMIT_STICKERS
                getDataListener.getData(freeCountStickers)
            }
            override fun onError(message: String?) {
                freeCountStickers = FREE_LIMIT_STICKERS
                getDataListener.getData(freeCountStickers)
            }
        })
    }

    companion object {
        private const val FREE_LIMIT_STICKERS = 3
    }

}
