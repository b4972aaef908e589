/*
 * Handles a finished-download event in presenters of activity views: it clears the matching set or
 * template counter through the two subclass hooks, then, if the event asks for it, has the view
 * show a top-bar notification.
 */
package com.obrobex.obrobex.presentation.base

import com.obrobex.obrobex.data.api.model.EventBusMessage
import com.obrobex.obrobex.domain.intefraces.ShopItemInterface
import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity
import timber.log.Timber

abstract class BaseActivityPresenter<T: ImvpActivity> : BaseRealmPresenter<T>() {

    /**
     * Counters are removed before any notification. Event types other than set or template clear
     * no counter but can still notify.
     */
    fun onFinishDownloadSet(event: EventBusMessage.FinishDownload) {
        Timber.e("FINISH DOWNLOAD ${event.id}")
        when(event.setType) {
            ShopItemInterface.ShopItemType.SET_TYPE -> {
                removeSetCounter(event.id)
            }
            ShopItemInterface.ShopItemType.TEMPLATE_TYPE -> {
                removeTemplateCounter(event.id)
            }
            else -> {}
        }
        if(event.needNotification) {
            viewState.showTopBarNotification(event.setName, event.isSuccessDownload)
        }
    }

    abstract fun removeSetCounter(id: Int)
    abstract fun removeTemplateCounter(id: Int)
}
