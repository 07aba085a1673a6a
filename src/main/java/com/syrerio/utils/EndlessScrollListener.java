/*
 * Calls onLoadMore when a list scrolled by a LinearLayoutManager reaches its last item while
 * moving toward the end. It uses the layout manager given to the constructor, not the
 * RecyclerView's own one.
 */
package com.syrerio.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Scroll delta along the layout's orientation, direction flipped for reversed layouts
        int offset = layoutManager.getOrientation() == 0 ? dx : dy;
        // True only when the list moves toward its end: positive offset normally, negative when
        // the layout is reversed.
        boolean loading = !layoutManager.getReverseLayout() ? offset > 0 : offset < 0;

        // For example, 5 visible children from position 15 in 20 items gives 20 >= 20, so it
        // fires. It fires on every such scroll event, not once per end reached.
        if (loading && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
            onLoadMore(layoutManager.findLastVisibleItemPosition());
        }
    }

    public abstract void onLoadMore(int position);
}
