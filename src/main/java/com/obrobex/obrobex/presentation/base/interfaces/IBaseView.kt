/*
 * Marker view interface that every Moxy view contract in these files extends.
 */
package com.obrobex.obrobex.presentation.base.interfaces

import moxy.MvpView

interface IBaseView : MvpView
