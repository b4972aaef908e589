/*
 * Keeps one download progress value per set id in a map, and reads 0 for any set that has no
 * entry.
 */
package com.obrobex.obrobex.controller;

import java.util.HashMap;

public class ProgressLoaderCounter {

    private HashMap<Integer, Integer> setDownloadProgress;

    public ProgressLoaderCounter() {
        setDownloadProgress = new HashMap<>();
    }

    /**
     * Overwrites any earlier progress stored under the same set id.
     */
    public void addSet(int setId, int progress) {
        setDownloadProgress.put(setId, progress);
    }

    public void removeSet(int setId) {
        if (setDownloadProgress.containsKey(setId)) {
            setDownloadProgress.remove(setId);
        }
    }

    /**
     * A set that was never added or was removed reads as 0, so callers cannot tell it apart from a
     * set at zero progress.
     */
    public int getSetDownloadProgress(int setId) {
        int progress;
        if (setDownloadProgress.containsKey(setId)) {
            progress = setDownloadProgress.get(setId);
        } else {
            progress = 0;
        }

        return progress;
    }
}
