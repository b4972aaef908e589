package com.obrobex.obrobex.presentation.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

/**
 * PageFragment has no bound views (it reaches data_rv directly); this only holds and clears the
 * target.
 */
public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        PageFragment target = this.target;
        // Only one unbind per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
