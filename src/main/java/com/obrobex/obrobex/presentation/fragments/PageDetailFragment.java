/*
 * Shows a single page. onCreate reads the page id from the arguments, and each onResume asks the
 * presenter for that page's data. When the presenter calls setData, the fragment sets the title
 * and puts a PageFragment carrying the whole response into its child container. The back button
 * hands off to the activity's back handling. The no-internet error is shown through the activity,
 * which must implement IDialogListener.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.data.api.model.PageWrapperModel;
import com.obrobex.obrobex.domain.controller.argbuilders.IntArgsBuilder;
import com.obrobex.obrobex.domain.controller.argbuilders.ParcelableArgsBuilder;
import com.obrobex.obrobex.domain.dagger.components.ManagerComponents;
import com.obrobex.obrobex.domain.intefraces.IDialogListener;
import com.obrobex.obrobex.domain.intefraces.IPageDetailView;
import com.obrobex.obrobex.presentation.base.BaseFragment;
import com.obrobex.obrobex.presentation.presenters.PageDetailPresenter;
import com.arellomobile.mvp.presenter.InjectPresenter;

import org.jetbrains.annotations.NotNull;

public class PageDetailFragment extends BaseFragment implements IPageDetailView {

    public static final String TAG = "PageDetailFragment";

    @InjectPresenter
    PageDetailPresenter pageDetailPresenter;

    @BindView(R.id.page_title)
    TextView pageTitle;

    private IDialogListener dialogListener;
    private int pageId;

    /**
     * readArgs reads the id back under the key "item_id". If the built bundle lacks that key,
     * getInt yields 0.
     */
    public static PageDetailFragment newInstance(@NonNull IntArgsBuilder argsBuilder) {
        PageDetailFragment fragment = new PageDetailFragment();
        fragment.setArguments(argsBuilder.build());
        return fragment;
    }

    @Override
    public void setSettings(Settings settings) {
        // False keeps the status bar visible, because FragmentController.showStatusBar clears
        // FLAG_FULLSCREEN in that case.
        settings.layout = R.layout.page_detail_fragment;
        settings.hiddenStatusBar = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IDialogListener, otherwise attaching throws
        // ClassCastException.
        dialogListener = (IDialogListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading in onCreate sets pageId before the first onResume uses it.
        readArgs();
    }

    @Override
    public void showNoInternetConnectionDialog() {
        dialogListener.showDialog(getString(R.string.error), getString(R.string.no_internet_connection));
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the back stack, so the page is
        // fetched again each time.
        pageDetailPresenter.getData(pageId);
    }

    @Override
    public void setData(@NotNull PageWrapperModel response) {
        pageTitle.setText(response.getName());
        addPageFragment(response);
    }

    @OnClick(R.id.page_detail_back)
    void onBackClick() {
        getActivity().onBackPressed();
    }

    private void readArgs() {
        if(getArguments() != null) {
            // Without arguments, pageId keeps its default of 0.
            this.pageId = getArguments().getInt("item_id");
        }
    }

    private void addPageFragment(PageWrapperModel response) {
        // Each setData replaces the child and keeps a single entry for it on the child back stack.
        PageFragment fragment = PageFragment.newInstance(new ParcelableArgsBuilder<PageWrapperModel>().appendKey(response));
        // POP_BACK_STACK_INCLUSIVE also removes the named entry itself. The pop and the following
        // commit are queued in order on the same child manager.
        getChildFragmentManager().popBackStack(PageFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.page_container, fragment, PageFragment.TAG)
                .addToBackStack(PageFragment.TAG)
                .commit();
    }
}
