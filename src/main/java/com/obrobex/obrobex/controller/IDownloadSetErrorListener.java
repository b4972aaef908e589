/*
 * Declares a callback that receives the id of a set whose download failed.
 */
package com.obrobex.obrobex.controller;

public interface IDownloadSetErrorListener {

    void onError(int setId);
}
