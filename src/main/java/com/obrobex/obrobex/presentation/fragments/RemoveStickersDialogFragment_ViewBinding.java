/*
 * Attaches RemoveStickersDialogFragment's sticker list and remove button to views in its layout,
 * and routes clicks on the remove button and the close text to the fragment's handlers. The
 * constructor looks up each view in source, stores the fragment fields and the two view
 * references, and sets debounced click listeners. unbind detaches those listeners and nulls the
 * fragment's fields, and it can succeed only once per binding.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class RemoveStickersDialogFragment_ViewBinding implements Unbinder {
  private RemoveStickersDialogFragment target;

  private View view2131362142;

  private View view2131361837;

  public RemoveStickersDialogFragment_ViewBinding(final RemoveStickersDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.removeStickersRecyclerView = Utils.findRequiredViewAsType(source, R.id.remove_stickers_rv, "field 'removeStickersRecyclerView'", RecyclerView.class);
    // One view serves both as the removeButton field and as the onRemoveClick trigger, so it is
    // looked up once and then cast to TextView; a view of another type fails at castView.
    view = Utils.findRequiredView(source, R.id.action_button_bottom_dialog, "field 'removeButton' and method 'onRemoveClick'");
    target.removeButton = Utils.castView(view, R.id.action_button_bottom_dialog, "field 'removeButton'", TextView.class);
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_dialog_tv, "method 'onBackClick'");
    view2131361837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    RemoveStickersDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeStickersRecyclerView = null;
    target.removeButton = null;

    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131361837.setOnClickListener(null);
    view2131361837 = null;
  }
}
