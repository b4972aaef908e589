/*
 * Declares three callbacks: a buy result flag, an ownership flag and a font price string.
 */
package com.obrobex.obrobex.controller;

public interface IPurchaseFontListener {

    void onSuccessBuy(boolean isSuccess);

    void isMyFont(boolean isMy);

    void getFontPrice(String font);
}
