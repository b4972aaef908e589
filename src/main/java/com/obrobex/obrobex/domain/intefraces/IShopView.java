/*
 * Fragment view contract for the shop screen, through which a presenter drives list updates, set
 * downloads, progress, and restore, billing and connection dialogs. Every method here is marked
 * OneExecutionStateStrategy. IShopView$$State therefore delivers each call once, to the current
 * view or the next one to attach, and never replays it.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.obrobex.obrobex.presentation.base.interfaces.ImvpFragment;
import com.obrobex.obrobex.presentation.fragments.model.SetWrapperModel;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

public interface IShopView extends ImvpFragment {

    @StateStrategyType(OneExecutionStateStrategy.class)//этот метод выпонлнится 1 раз
    void initFragment();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNoInternetConnectionDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRestoreDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setProgressBarVisibility(boolean isVisible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showBillingErrorDialog(int error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void downLoadSet(SetWrapperModel setWrapperModel);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDownloadSetError(SetWrapperModel setWrapperModel);

    /**
     * needUpdateData travels unchanged to the view together with the list.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void updateSetsList(List<ShopItemInterface> setList, boolean needUpdateData);
}
