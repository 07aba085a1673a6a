/*
 * Shows the member devices of a sound group, one row each, and reports taps to memberListener.
 * Each bind tells the row whether it is first or last and picks a start margin: a master-specific
 * dimension for position 0 and the device dimension for the rest.
 */
package com.syrerio.view.devices;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupDetailBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class SoundGroupMemberAdapter extends BindableListAdapter<SoundGroupDevice, SoundGroupDetailBinding> {

    private final ValueConsumer<SoundGroupDevice> memberListener;

    public SoundGroupMemberAdapter(ObservableList<SoundGroupDevice> items, ValueConsumer<SoundGroupDevice> memberListener) {
        super(items);
        this.memberListener = memberListener;

    }

    @Override
    public BindableViewHolder<SoundGroupDetailBinding> createHolder(ViewGroup viewGroup, int type) {
        return new SoundGroupMemberHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_device_in_sound_group, viewGroup, false));
    }

    @Override
    public void bindHolder(BindableViewHolder<SoundGroupDetailBinding> viewHolder, int position) {
        // Binding variable ids: 98 item, 82 first row, 83 last row, 147 margin
        viewHolder.getBinding().setVariable(98, getItem(position));
        // Example with three members: row 0 gets first true and last false, row 2 gets last true,
        // and a single-member list gets both true.
        viewHolder.getBinding().setVariable(82, position == 0);
        // Uses the item count at bind time; when the list grows, the old last row keeps its flag
        // until it is bound again.
        viewHolder.getBinding().setVariable(83, position == getItemCount() - 1);
        Resources res = viewHolder.getBinding().getRoot().getContext().getResources();
        // The margin depends on position only, so the list is expected to put the master device at
        // index 0.
        int margin = res.getDimensionPixelSize(position == 0 ? R.dimen.speaker_row_for_device_alt_margin_for_master : R.dimen.speaker_row_for_device_alt_margin_for_device);
        viewHolder.getBinding().setVariable(147, margin);

        // The listener gets the device this row was bound to; with a null
        // memberListener, clicks do nothing.
        final SoundGroupDevice item = getItem(position);
        viewHolder.getBinding().getRoot().setOnClickListener((v) -> {
            if (memberListener != null)
                memberListener.accept(item);
        });
    }

    private class SoundGroupMemberHolder extends BindableViewHolder<SoundGroupDetailBinding> {

        public SoundGroupMemberHolder(SoundGroupDetailBinding soundGroupDetailBinding) {
            super(soundGroupDetailBinding);
        }
    }
}
