/*
 * Single-method callback that receives an int error code through onError.
 */
package com.obrobex.obrobex.domain.intefraces;

public interface IDownloadSetErrorListener {
    void onError(int error);
}
