/*
 * Hands Moxy a new IRemoveStickerView$$State on every getViewState call, so each caller gets its
 * own view state rather than a shared one.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.intefraces.IRemoveStickerView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RemoveStickersPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
                    return new IRemoveStickerView$$State();
                  }
}
