/*
 * Lists SourceItem rows in one layout and reports the tapped item to destinationListener. Each
 * bind sets the item on binding variable 98 and attaches a click handler for that row.
 */
package com.syrerio.view.devices;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.ListItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.SourceItem;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class PlayDestinationAdapter extends BindableListAdapter<SourceItem, ListItemBinding> {

    /**
     * May be null, in which case taps are ignored.
     */
    private ValueConsumer<SourceItem> destinationListener;

    public PlayDestinationAdapter(ObservableList<SourceItem> items, ValueConsumer<SourceItem> destinationListener) {
        super(items);
        this.destinationListener = destinationListener;
    }

    @Override
    public BindableViewHolder<ListItemBinding> createHolder(ViewGroup viewGroup, int type) {
        // There is one view type, so the type argument is not consulted and every row uses the
        // play-destination layout.
        return new PlayDestinationHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_play_destination, viewGroup, false));
    }

    @Override
    public void bindHolder(BindableViewHolder<ListItemBinding> viewHolder, int position) {
        // 98 is the id of the row's item binding variable
        final SourceItem item = getItem(position);
        viewHolder.getBinding().setVariable(98, item);
        // The click handler captures the item bound now, so a reused holder reports whatever item
        // it was last bound to. The null check keeps taps harmless when no listener was given.
        viewHolder.getBinding().getRoot().setOnClickListener((v) -> {
            if(destinationListener != null)
                destinationListener.accept(item);
        });
    }

    private class PlayDestinationHolder extends BindableViewHolder<ListItemBinding> {

        public PlayDestinationHolder(ListItemBinding listItemBinding) {
            super(listItemBinding);
        }
    }
}
