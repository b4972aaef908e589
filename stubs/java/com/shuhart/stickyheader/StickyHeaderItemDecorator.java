// Stand-in for com.shuhart.stickyheader's StickyHeaderItemDecorator: draws the header of the topmost visible item
// over the top of the list, pushed up by the next header as it arrives.
package com.shuhart.stickyheader;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderItemDecorator extends RecyclerView.ItemDecoration {
    private final StickyAdapter<RecyclerView.ViewHolder, ?> adapter;
    private RecyclerView.ViewHolder header;

    @SuppressWarnings("unchecked")
    public StickyHeaderItemDecorator(StickyAdapter<?, ?> adapter) {
        this.adapter = (StickyAdapter<RecyclerView.ViewHolder, ?>) adapter;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View top = parent.getChildAt(0);
        int position = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) return;
        int headerPosition = adapter.getHeaderPositionForItem(position);
        if (header == null) header = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(header, headerPosition);
        View v = header.itemView;
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (child.getTop() > 0 && p != headerPosition && p != RecyclerView.NO_POSITION && adapter.getHeaderPositionForItem(p) == p) {
                offset = Math.min(0, child.getTop() - v.getHeight());
                break;
            }
        }
        c.save();
        c.translate(0, offset);
        v.draw(c);
        c.restore();
    }
}
