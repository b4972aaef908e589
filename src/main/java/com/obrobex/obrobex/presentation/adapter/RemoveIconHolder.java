/*
 * Wraps a RecyclerView item view and adds no fields or binding of its own.
 */
package com.obrobex.obrobex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RemoveIconHolder extends RecyclerView.ViewHolder {

    public RemoveIconHolder(@NonNull View itemView) {
        super(itemView);
    }
}
