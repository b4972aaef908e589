package com.obrobex.obrobex.domain.intefraces

interface ShopDownloadableItem : ShopItemInterface {

    // Can it be downloaded?
    fun enableToDownload(): Boolean = true

    // Should be installed. Has purchased.
    val enableToUseProduct: Boolean get() = productId == null || isMyProduct

    // Has content to download.
    var hasContentToDownload: Boolean

    // Content has downloaded.
    var isDownloaded: Boolean

    // Should use downloadProgress
    val isDownloadContinue: Boolean get() = downloadProgress != INIT_PROGRESS && !isDownloaded

    // Item is empty now.
    val isReadyForDownloading: Boolean get() = enableToUseProduct && !isDownloaded && !isDownloadContinue

    // Download progress
    var downloadProgress: Int

    // Download max progress
    var maxProgress: Int

    /**
     * Sets INIT_PROGRESS, so isDownloadContinue turns false and the item can read as ready for
     * downloading again.
     */
    fun setInitProgressPosition() {
        downloadProgress = INIT_PROGRESS
    }

    companion object {
        /**
         * -1 means no download has started; any other value while not downloaded means one is
         * running.
         */
        const val INIT_PROGRESS = -1
        const val FULL_PROGRESS = 100
    }

}
