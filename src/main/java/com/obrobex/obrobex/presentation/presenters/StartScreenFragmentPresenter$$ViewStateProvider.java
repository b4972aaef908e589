/*
 * Gives the MVP library a new IStartBannerView$$State, through which the start screen presenter's
 * view commands pass.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.intefraces.IStartBannerView$$State;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class StartScreenFragmentPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new IStartBannerView$$State();
  }
}
