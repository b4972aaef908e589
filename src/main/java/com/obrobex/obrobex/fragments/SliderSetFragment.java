/*
 * Shows one preview image of a set inside a pager page. newInstance stores a set id and an image
 * position in the arguments. onActivityCreated resolves the set through the injected presenter,
 * picks the preview image at that position and loads its url into iv. The presenter has this view
 * attached only between onResume and onPause, while the lookup happens earlier, in
 * onActivityCreated.
 */
package com.obrobex.obrobex.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.base.BaseFragment;
import com.obrobex.obrobex.controller.FileStoreController;
import com.obrobex.obrobex.dagger.components.ManagerComponents;
import com.obrobex.obrobex.database.supportModel.PreviewImages;
import com.obrobex.obrobex.presenters.SliderFragmentPresenter;
import com.obrobex.obrobex.view.SquareImageView;

import javax.inject.Inject;

public class SliderSetFragment extends BaseFragment {
    private static final String IMAGE_POSITION = "current_image";
    private static final String SET_ID = "set_id";
    @BindView(R.id.iv_for_view_pager)
    SquareImageView iv;
    @Inject
    SliderFragmentPresenter presenter;
    private Sets currentSet;
    private PreviewImages item;

    public static final Fragment newInstance(@NonNull ArgsBuilder argsBuilder) {
        Fragment fragment = new SliderSetFragment();
        fragment.setArguments(argsBuilder.build());
        return fragment;
    }

    @Override
    public void injectView(ManagerComponents.ObroBexComponent component) {
        component.inject(this);
    }

    @Override
    public void setSettings(Settings settings) {
        settings.layout = R.layout.image_view_slider;
    }

    @Override
    public void onPause() {
        // Detaching before super.onPause mirrors onResume, which attaches after super.onResume.
        presenter.detachView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        item = getCurrentItem();
        // When no set is found, no image is loaded and iv keeps whatever the layout shows.
        if (item != null) {
            FileStoreController.loadScreenWidthImageToImageView(getActivity(), item.getUrl(), iv);
        }
    }

    private PreviewImages getCurrentItem() {
        int setId = getArguments().getInt(SET_ID);
        int imagePosition = getArguments().getInt(IMAGE_POSITION);
        // Both ids default to 0 when absent. For appendKey(12, 3), this looks up set 12 and
        // returns the element at index 3 of its preview images.
        currentSet = presenter.getSetItemWithId(setId);
        return currentSet != null ?
                (PreviewImages) currentSet.getPreviewImages().get(imagePosition) :
                null;
    }

    public static class ArgsBuilder {
        private int setId;
        private int imagePosition;

        /**
         * Sets both keys in one call; any key never set stays 0 in the built bundle.
         */
        public ArgsBuilder appendKey(int setId, int imagePosition) {
            this.setId = setId;
            this.imagePosition = imagePosition;
            return this;
        }

        protected Bundle build() {
            Bundle args = new Bundle();
            args.putInt(SET_ID, setId);
            args.putInt(IMAGE_POSITION, imagePosition);
            return args;
        }
    }
}
