/*
 * Binds a mixed list of SoundGroupDevice rows and separator entries to two row layouts.
 * getItemViewType sorts each item into one of two view types, createHolder inflates the matching
 * layout, and bindHolder fills it in. Device rows report the tapped device to the selection
 * listener. Separator rows show the token of a TokenHolder entry.
 */
package com.syrerio.view.devices;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupDeviceBinding;
import com.syrerio.binding.TextItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.model.api.TokenHolder;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class DeviceListAdapter extends BindableListAdapter {

    /**
     * View type ids returned by getItemViewType; createHolder and bindHolder branch on them, so a
     * value changed here must stay distinct from the other.
     */
    private static int deviceViewType = 0;
    private static int separatorViewType = 1;

    /**
     * May be null, in which case device taps do nothing.
     */
    private ValueConsumer<SoundGroupDevice> selectionListener;

    /**
     * The list mixes SoundGroupDevice items with separator items, and every separator item must be
     * a TokenHolder.
     */
    public DeviceListAdapter(ObservableList<Object> listWithSeparators, ValueConsumer<SoundGroupDevice> selectionListener) {
        super(listWithSeparators);
        this.selectionListener = selectionListener;
    }

    @Override
    public BindableViewHolder createHolder(ViewGroup viewGroup, int type) {
        // Any type other than deviceViewType gets the separator layout.
        if (type == deviceViewType) {
            return new DeviceAltHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.view_row_for_device_alt, viewGroup, false));
        } else {
            return new SeparatorHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.view_row_for_adapter_sep, viewGroup, false));
        }
    }

    @Override
    public void bindHolder(BindableViewHolder viewHolder, int position) {
        // Re-derives the view type from the item, so it matches the holder that createHolder built
        // for this position.
        if (getItemViewType(position) == deviceViewType) {
            // 98 is the id of the row's item binding variable
            final Object item = getItem(position);
            viewHolder.getBinding().setVariable(98, item);
            // The listener captures the item bound at this moment, so a tap reports the device
            // that was shown when the row was last bound.
            viewHolder.getBinding().getRoot().setOnClickListener((v) -> {
                if (selectionListener != null)
                    selectionListener.accept((SoundGroupDevice) item);
            });
        } else {
            // 105 is the id of the separator's text binding variable
            viewHolder.getBinding().setVariable(105, ((TokenHolder) getItem(position)).getToken());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a SoundGroupDevice counts as a separator and is later cast to
        // TokenHolder in bindHolder, so any other type there throws ClassCastException.
        return getItem(position) instanceof SoundGroupDevice ? deviceViewType : separatorViewType;
    }

    private class SeparatorHolder extends BindableViewHolder<TextItemBinding> {

        SeparatorHolder(TextItemBinding textItemBinding) {
            super(textItemBinding);
        }
    }

    private class DeviceAltHolder extends BindableViewHolder<SoundGroupDeviceBinding> {

        DeviceAltHolder(SoundGroupDeviceBinding soundGroupDeviceBinding) {
            super(soundGroupDeviceBinding);
        }
    }
}
