/*
 * Butter Knife binding that fills PageFragment.pageRecyclerView from the data_rv view and sets it
 * back to null on unbind. A second unbind throws.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        // The lookup throws if data_rv is missing or is not a RecyclerView.
        target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'pageRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageRecyclerView = null;
    }
}
