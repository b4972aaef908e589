/*
 * Generic Moxy presenter base whose view type must implement IBaseView.
 */
package com.obrobex.obrobex.presentation.base

import com.obrobex.obrobex.presentation.base.interfaces.IBaseView

import moxy.MvpPresenter

abstract class BasePresenter<T : IBaseView> : MvpPresenter<T>()
