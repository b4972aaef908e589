/*
 * Presents a full-height bottom sheet where the user ticks sticker images in a four-column grid
 * and deletes them after confirming. The Uri list arrives as a serializable argument and is read
 * in onCreateDialog. In onViewCreated that list goes both to RemoveStickersPresenter and to the
 * grid adapter, and each check change is passed back to the presenter, which updates the view
 * through showDeleteButton and closeView. The action button opens an AskDialog, and only that
 * dialog's positive button calls presenter.removeData.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.obrobex.R;
import com.obrobex.obrobex.domain.controller.argbuilders.DialogArgBuilders;
import com.obrobex.obrobex.domain.controller.argbuilders.SerializableArgsBuilder;
import com.obrobex.obrobex.domain.intefraces.IRemoveStickerView;
import com.obrobex.obrobex.presentation.adapter.RemoveStickersRvAdapter;
import com.obrobex.obrobex.presentation.base.BaseBottomDialogFragment;
import com.obrobex.obrobex.presentation.dialogs.AskDialog;
import com.obrobex.obrobex.presentation.presenters.RemoveStickersPresenter;
import com.obrobex.obrobex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class RemoveStickersDialogFragment extends BaseBottomDialogFragment implements IRemoveStickerView {

    @BindView(R.id.remove_stickers_rv)
    RecyclerView removeStickersRecyclerView;

    @InjectPresenter
    RemoveStickersPresenter presenter;

    private RemoveStickersRvAdapter adapter;
    /**
     * Shared by the presenter and the adapter; stays null when the fragment has no arguments.
     */
    private List<Uri> stickersList;

    @BindView(R.id.action_button_bottom_dialog)
    TextView removeButton;

    /**
     * Number of grid columns; for example, ten stickers fill rows of 4, 4 and 2.
     */
    private static final int COLUMN_NUMBER = 4;

    public static RemoveStickersDialogFragment newInstance(SerializableArgsBuilder argBuilder) {
        RemoveStickersDialogFragment fragment = new RemoveStickersDialogFragment();
        fragment.setArguments(argBuilder.build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_remove_stickers, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the list before the view exists: DialogFragment calls onCreateDialog ahead of
        // onCreateView, so stickersList is already set when onViewCreated uses it.
        readArgs();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getDialogHeight() {
        // Full screen height minus the navigation bar, e.g. 2340 - 126 = 2214 px, so the sheet
        // leaves room for the navigation bar.
        return AppUtils.getScreenHeight(getContext()) - AppUtils.getNavigationBarHeight(getContext());
    }

    @Override
    public boolean isStaticExpandedDialog() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRecyclerView and the click handlers, because they use the
        // bound views.
        ButterKnife.bind(this, view);
        presenter.setData(stickersList);
        initRecyclerView();
    }

    private void readArgs() {
        if (getArguments() != null)
            stickersList = (ArrayList<Uri>) getArguments().getSerializable("data");
    }

    private void initRecyclerView() {
        removeStickersRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMN_NUMBER));
        removeStickersRecyclerView.setNestedScrollingEnabled(false);
        // On every change, the whole checked data set is forwarded to the presenter and the
        // clicked position is ignored.
        adapter = new RemoveStickersRvAdapter((data, position) -> presenter.onCheckChangeItems(data));
        adapter.setStickerData(stickersList);
        removeStickersRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.close_dialog_tv})
    public void onBackClick() {
        collapsedDialog();
    }

    @OnClick({R.id.action_button_bottom_dialog})
    public void onRemoveClick() {
        // Dialog labels come from string resources; showNow adds the AskDialog synchronously to
        // the child fragment manager with no tag.
        AskDialog.newInstance(new DialogArgBuilders().appendKey(
                getResources().getString(R.string.delete_stickers_title),
                getResources().getString(R.string.delete_stickers_message),
                getResources().getString(R.string.delete_dialog),
                getResources().getString(R.string.cancel)))
                .setOnClickButtonListener((dialog, which) -> {
                    // Any other button only dismisses the dialog and leaves the stickers
                    // untouched.
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        presenter.removeData();
                    dialog.dismiss();
                }).showNow(getChildFragmentManager(), null);
    }

    @Override
    public void closeView() {
        collapsedDialog();
    }

    @Override
    public void showDeleteButton(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as the
        // selection toggles.
        removeButton.setVisibility(visible
                ? View.VISIBLE : View.INVISIBLE);
    }
}
