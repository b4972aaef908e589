/*
 * Holds two public integer constants: a set id and its product id.
 */
package com.obrobex.obrobex.controller;

public class ProductsPurchaseUtil {

    public static final int COFFE_SET_ID = 8;
    public static final int COFFE_SET_PRODUCT_ID = 2;
}
