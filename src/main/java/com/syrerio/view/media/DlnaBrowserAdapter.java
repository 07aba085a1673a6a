/*
 * Lists browsable media entries, with folders and other items shown in two row layouts.
 * getItemViewType sends MediaFolder entries to the folder row, which receives only the name. Every
 * other entry goes to the content row, which receives the whole item. A click on a row of either
 * kind hands its item to the listener.
 */
package com.syrerio.view.media;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.IconTextBinding;
import com.syrerio.binding.MediaItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.library.Nameable;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class DlnaBrowserAdapter extends BindableListAdapter<Nameable, android.databinding.ViewDataBinding> {
    /**
     * Row types returned by getItemViewType and read by onCreateViewHolder. Any type other than
     * FOLDER_TYPE gets the content layout.
     */
    private static int FOLDER_TYPE = 0;
    private static int CONTENT_TYPE = 1;
    private final ValueConsumer<Nameable> listener;

    public DlnaBrowserAdapter(ObservableList<Nameable> mediaList,
                              ValueConsumer<Nameable> listener) {
        super(mediaList);
        this.listener = listener;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == FOLDER_TYPE) {
            IconTextBinding binding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.view_row_for_dlna_folder_content, parent, false);
            return new DlnaFolderViewHolder(binding);
        } else {
            MediaItemBinding binding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.view_row_for_dlna_media_content, parent, false);
            return new DlnaContentViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        // The type is recomputed from the item, so the variable set here matches the layout chosen
        // in onCreateViewHolder.
        if (getItemViewType(position) == CONTENT_TYPE) {
            holder.getBinding().setVariable(98, getItem(position));
        } else {
            holder.getBinding()
                    .setVariable(102,
                            ((Nameable) getItem(position)).getName());
        }

        final Nameable item = getItem(position);
        holder.getBinding()
                .getRoot().setOnClickListener(view -> {
            if (listener != null) {
                // Reports the item bound to this row, even if the list shifts before the click.
                listener.accept(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. a MediaFolder gives 0 and any other Nameable gives 1.
        return getItem(position) instanceof MediaFolder ? FOLDER_TYPE : CONTENT_TYPE;
    }

    /**
     * Holders carry no extra state; each one pairs a row type with its binding class.
     */
    private class DlnaFolderViewHolder extends BindableViewHolder<IconTextBinding> {
        DlnaFolderViewHolder(IconTextBinding binding) {
            super(binding);
        }
    }

    private class DlnaContentViewHolder extends BindableViewHolder<MediaItemBinding> {
        DlnaContentViewHolder(MediaItemBinding binding) {
            super(binding);
        }
    }
}
