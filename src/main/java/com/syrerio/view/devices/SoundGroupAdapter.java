/*
 * Lists SoundGroup rows in one layout and hands the tapped group to soundGroupListener. bindHolder
 * puts the group on binding variable 98 and replaces the row's click handler on every bind.
 */
package com.syrerio.view.devices;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class SoundGroupAdapter extends BindableListAdapter<SoundGroup, SoundGroupItemBinding> {

    /**
     * May be null, in which case taps are ignored.
     */
    private ValueConsumer<SoundGroup> soundGroupListener;

    public SoundGroupAdapter(ObservableList<SoundGroup> items, ValueConsumer<SoundGroup> soundGroupListener) {
        super(items);
        this.soundGroupListener = soundGroupListener;
    }

    @Override
    public BindableViewHolder<SoundGroupItemBinding> createHolder(ViewGroup viewGroup, int type) {
        // There is only one row layout, so the view type passed in is never checked.
        return new SoundGroupHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_sound_group_alt, viewGroup, false));
    }

    @Override
    public void bindHolder(BindableViewHolder<SoundGroupItemBinding> viewHolder, int position) {
        // 98 is the id of the row's item binding variable
        final SoundGroup item = getItem(position);
        viewHolder.getBinding().setVariable(98, item);
        // Each bind installs a fresh handler that captures the current item, so a recycled row
        // reports the group it shows now, not an earlier one.
        viewHolder.getBinding().getRoot().setOnClickListener((v) -> {
            if(soundGroupListener != null)
                soundGroupListener.accept(item);
        });
    }

    private class SoundGroupHolder extends BindableViewHolder<SoundGroupItemBinding> {
        public SoundGroupHolder(SoundGroupItemBinding soundGroupItemBinding) {
            super(soundGroupItemBinding);
        }
    }
}
