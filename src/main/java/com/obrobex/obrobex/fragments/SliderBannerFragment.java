/*
 * Shows one banner image inside a pager page and reports clicks and touches on it to the hosting
 * activity. A page is created through newInstance with an ArgsBuilder that carries the banner id.
 * onCreate reads that id back and asks the injected presenter for the Banner. onActivityCreated
 * then loads the Banner's image into iv and wires the listeners. The presenter must already be
 * injected when onCreate runs, and the host must implement IonBannerClickListener for the
 * listeners to have a target.
 */
package com.obrobex.obrobex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Banner;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.view.SquareImageView;

import javax.inject.Inject;

public class SliderBannerFragment extends BaseFragment {
    private static final String BANNER_ID = "banner_id";
    @BindView(R.id.iv_for_view_pager)
    SquareImageView iv;
    @Inject
    SliderFragmentPresenter presenter;
    private Banner item;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays
     * null.
     */
    private IonBannerClickListener onBannerClickListener;

    public static final Fragment newInstance(@NonNull ArgsBuilder argsBuilder) {
        Fragment fragment = new SliderBannerFragment();
        fragment.setArguments(argsBuilder.build());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item is resolved here, before onActivityCreated uses it for the image and both
        // listeners.
        presenter.attachView(this);
        item = getCurrentItem();
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IonBannerClickListener) {
            onBannerClickListener = (IonBannerClickListener) context;
        }
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.image_view_slider;
        // Besides the layout, this page also sets hidenStatusBar, which SliderSetFragment leaves
        // unset.
        settings.hidenStatusBar = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileStoreController.loadScreenWidthImageToImageView(getActivity(), item.getBannerImage(), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the banner's link and id rather than the Banner object itself.
                onBannerClickListener.onItemClick(item.getBannerUrl(), item.getId());
            }
        });
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch listener that returns true consumes the event, so the host's answer
                // decides whether the click listener above still fires.
                return onBannerClickListener.onTouchListener(event);
            }
        });
    }

    private Banner getCurrentItem() {
        // Bundle.getInt yields 0 when the key is absent. For example, appendKey(7) stores 7 under
        // banner_id, and the presenter is then asked for banner 7.
        int position = getArguments().getInt(BANNER_ID);
        return presenter.getBannerItemWithId(position);
    }

    public interface IonBannerClickListener {
        void onItemClick(String url, int itemId);

        boolean onTouchListener(MotionEvent event);
    }

    public static class ArgsBuilder {
        private int bannerId;

        /**
         * Returns the builder so calls can be chained; if this is never called, bannerId stays 0.
         */
        public ArgsBuilder appendKey(int bannerId) {
            this.bannerId = bannerId;
            return this;
        }

        protected Bundle build() {
            Bundle args = new Bundle();
            args.putInt(BANNER_ID, bannerId);
            return args;
        }
    }
}
