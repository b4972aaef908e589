/*
 * Callbacks that deliver a font's ownership status, its price text and the outcome of a purchase.
 */
package com.obrobex.obrobex.controller;

public interface IPurchaseFontLisener {
    void isMyFont(boolean isUserFont);

    void getFontPrice(String fontPrice);

    void onSuccessBuy(boolean isSuccessBuy);
}
