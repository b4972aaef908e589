/*
 * Checks whether enough free heap and internal storage remain to run the app or to save titles,
 * and logs each figure through Timber.
 */
package com.obrobex.obrobex.domain.controller

import android.os.Environment
import android.os.StatFs

import timber.log.Timber

class MemoryController {

    private fun getAvailableInternalMemory(): Long {
        val path = Environment.getDataDirectory().path
        val stat = StatFs(path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // Bytes free to apps on the data partition, found as available block count times block
        // size.
        return availableBlocks * blockSize
    }

    private fun getAvailableHeapMemory(): Long {
        val mb = 1024 * 1024
        val runtime = Runtime.getRuntime()

        // Used heap in whole megabytes. Integer division truncates, so 20.9 Mb becomes 20.
        val usedHeap = (runtime.totalMemory() - runtime.freeMemory()) / mb
        val availableHeap = runtime.maxMemory() / mb - usedHeap

        Timber.i("Free heap memory = " + availableHeap + " Mb ")
        return availableHeap
    }

    /**
     * Passes only with strictly more than 20 Mb of headroom below the heap limit.
     */
    fun isEnoughMemory() :Boolean = getAvailableHeapMemory() > MemoryController.MEMORY_SIZE_TO_USE_APP

    fun isEnoughMemoryToDownloadTitles(numberOfItems: Int =  SINGLE_ITEM) :Boolean {
        // Converts bytes to kilobytes to match the Kb unit of MEMORY_SIZE_FOR_DOWNLOAD_TITLE, so
        // three items need more than 1500 Kb free.
        val freeMemory = getAvailableInternalMemory() / (1024)
        Timber.i("Free memory for save title $freeMemory ")
        return freeMemory > numberOfItems * MemoryController.MEMORY_SIZE_FOR_DOWNLOAD_TITLE
    }

    companion object {
        private const val MEMORY_SIZE_TO_USE_APP = 20 // memory in Mb
        private const val MEMORY_SIZE_FOR_DOWNLOAD_TITLE = 500 // memory in Kb
        const val SINGLE_ITEM = 1
    }
}
