/*
 * Declares a getter that returns a component object of a caller-chosen type T.
 */
package com.obrobex.obrobex.controller;

public interface IHasComponent<T> {
    T getComponent();
}
