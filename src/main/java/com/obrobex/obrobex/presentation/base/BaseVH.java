/*
 * Abstract view holder typed by its model: subclasses must implement bindData, while unbindData is
 * an optional hook that does nothing here.
 */
package com.obrobex.obrobex.presentation.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseVH<T> extends RecyclerView.ViewHolder {

    public BaseVH(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(T model);
    public void unbindData(){}
}
