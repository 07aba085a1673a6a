/*
 * Lists media items in rows that can show a selection state. Each bind passes the selection-mode
 * flag, whether the item's id is among the selected items, and the item itself to the row binding.
 * It also wires a click to the listener with the item and its position. setItems replaces the
 * selection by id and rebinds every row.
 */
package com.syrerio.view.media;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.NowPlayingBinding;
import com.syrerio.callback.IndexedConsumer;
import com.syrerio.model.media.MediaModel;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class MediaListAdapter extends BindableListAdapter<MediaModel, NowPlayingBinding> {
    private final boolean selectionMode;
    private final IndexedConsumer<MediaModel> clickListener;
    /**
     * Selected items keyed by id in insertion order. Binding reads only whether an id is present.
     */
    private LinkedHashMap<Long, MediaModel> selectedItems = new LinkedHashMap<>();

    public MediaListAdapter(ObservableList<MediaModel> mediaList,
                            boolean selectionMode,
                            IndexedConsumer<MediaModel> clickListener) {
        super(mediaList);
        this.selectionMode = selectionMode;
        this.clickListener = clickListener;
    }

    @Override
    public BindableViewHolder<NowPlayingBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        NowPlayingBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout
                .view_row_for_media, parent, false);
        return new MediaListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<NowPlayingBinding> holder, int position) {
        holder.getBinding().setVariable(153, selectionMode);
        // Passes whether this row's id is among the selected items.
        holder.getBinding()
                .setVariable(94,
                        selectedItems.containsKey(((MediaModel) getItem(position)).getId()));
        holder.getBinding().setVariable(98, getItem(position));
        holder.getBinding()
                .getRoot().setOnClickListener(view -> {
            if (clickListener != null) {
                // Reads the item at the captured position when clicked, so it reports whatever
                // sits at that position at click time.
                clickListener.accept(getItem(position), position);
            }
        });
    }

    public void setItems(List<MediaModel> items) {
        // A null or empty list leaves the current selection as it is, so this method cannot clear
        // it.
        if (items == null || items.isEmpty()) {
            return;
        }

        selectedItems.clear();

        for (MediaModel model : items) {
            // A repeated id keeps one entry, holding the later model.
            selectedItems.put(model.getId(), model);
        }

        notifyDataSetChanged();
    }

    private class MediaListViewHolder extends BindableViewHolder<NowPlayingBinding> {
        public MediaListViewHolder(NowPlayingBinding binding) {
            super(binding);
        }
    }
}
