/*
 * Butter Knife binding for PageDetailFragment. The constructor looks up page_title into the
 * fragment's field and connects the page_detail_back view to onBackClick through a debouncing
 * listener. unbind clears these references and may run only once.
 */
package com.obrobex.obrobex.presentation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.obrobex.R;

public class PageDetailFragment_ViewBinding implements Unbinder {
    private PageDetailFragment target;

    /**
     * The back view is kept so that unbind can remove its click listener.
     */
    private View view2131230958;

    @UiThread
    public PageDetailFragment_ViewBinding(final PageDetailFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the layout lacks the id, so page_detail_fragment must
        // contain both views.
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.page_detail_back, "method 'onBackClick'");
        view2131230958 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so repeated taps
        // do not trigger several back presses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PageDetailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageTitle = null;

        view2131230958.setOnClickListener(null);
        view2131230958 = null;
    }
}
