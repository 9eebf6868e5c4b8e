/*
 * Extends RecyclerView so that a separate empty view replaces the list whenever the adapter has no
 * items. One observer follows the current adapter, moved across each time the adapter is set or
 * swapped. It re-runs checkIfEmpty on inserts, removals and full changes, and setting a new empty
 * view runs the check too.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    @Nullable
    public View emptyView;

    @NonNull
    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void updateEmptyState(EmptyRecyclerView emptyRecyclerView) {
        emptyRecyclerView.checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter exist. For example, 0 items shows
        // the empty view and hides the list, while 3 items hides the empty view and shows the
        // list.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
            this.setVisibility(getAdapter().getItemCount() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();

        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // checkIfEmpty runs after super.setAdapter so that getAdapter already returns the new
        // adapter when items are counted.
        super.setAdapter(adapter);
        checkIfEmpty();
    }

    public void setEmptyView(@Nullable View newEmptyView) {
        // The previous empty view is hidden before being replaced, so it does not stay on screen.
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        emptyView = newEmptyView;
        checkIfEmpty();
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        checkIfEmpty();
    }

}
