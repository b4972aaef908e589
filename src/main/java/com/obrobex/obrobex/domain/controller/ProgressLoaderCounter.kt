/*
 * Keeps two separate maps from id to progress, one for sets and one for templates, and both follow
 * the same rules. An id can enter a map only with progress 0. After that, any value overwrites it
 * until the id is removed. Reads return -1 for ids that are not tracked.
 */
package com.obrobex.obrobex.domain.controller

/**
 * class for tracking download progress of sets and templates
 */

class ProgressLoaderCounter {

    private val setDownloadProgress: HashMap<Int, Int>
    private val templateDownloadProgress: HashMap<Int, Int>

    init {
        setDownloadProgress  = HashMap<Int, Int>()
        templateDownloadProgress = HashMap<Int, Int>()
    }

    fun addSet(setId: Int, progress: Int): Boolean {
        // A new id with nonzero progress is rejected and nothing is stored. For an untracked 5,
        // addSet(5, 40) returns false, but addSet(5, 0) followed by addSet(5, 40) stores 40.
        if (setDownloadProgress.containsKey(setId) || progress == 0) {
            setDownloadProgress[setId] = progress
            return true
        } else {
            return false
        }

    }

    fun addTemplate(templateId: Int, progress: Int): Boolean {
        if (templateDownloadProgress.containsKey(templateId) || progress == 0) {
            templateDownloadProgress[templateId] = progress
            return true
        } else {
            return false
        }

    }

    /**
     * Removing an id that is not tracked does nothing.
     */
    fun removeSet(setId: Int) {
        if (setDownloadProgress.containsKey(setId)) {
            setDownloadProgress.remove(setId)
        }
    }

    fun removeTemplate(templateId: Int) {
        if (templateDownloadProgress.containsKey(templateId)) {
            templateDownloadProgress.remove(templateId)
        }
    }

    /**
     * -1 means the id is not tracked, which keeps it apart from a download that has started at 0.
     */
    fun getSetDownloadProgress(setId: Int): Int {
        val progress: Int

        if (setDownloadProgress.containsKey(setId)) {
            val minusProgress = -1
            progress = setDownloadProgress[setId] ?: minusProgress
        } else {
            progress = -1
        }

        return progress
    }

    fun getTemplateDownloadProgress(templateId: Int): Int {
        val progress: Int
        if (templateDownloadProgress.containsKey(templateId)) {
            val minusProgress = -1
            progress = templateDownloadProgress[templateId] ?: minusProgress
        } else {
            progress = -1
        }
        return progress

    }
}
