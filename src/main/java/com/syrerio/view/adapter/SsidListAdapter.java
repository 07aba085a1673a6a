/*
 * Lists scanned Wi-Fi networks as rows that show each network's SSID. The base bindable adapter
 * keeps the rows in step with the observable list it is given. Tapping a row passes that row's
 * network to the listener given at construction.
 */
package com.syrerio.view.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.SsidRowBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.protocol.ScannedNetwork;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class SsidListAdapter extends BindableListAdapter<ScannedNetwork, SsidRowBinding>{

	/**
	 * May be null; taps are then ignored.
	 */
	private ValueConsumer<ScannedNetwork> listener;

	public SsidListAdapter(ObservableList<ScannedNetwork> list, ValueConsumer<ScannedNetwork> listener) {
		super(list);

		this.listener = listener;
	}

	@Override
	public BindableViewHolder<SsidRowBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The row is not attached to the parent here because the RecyclerView adds the row view
		// itself when it lays it out.
		SsidRowBinding binding = DataBindingUtil.inflate(
				inflater,
				R.layout.view_row_for_ssid,
				parent,
				false);
		return new SsidViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(BindableViewHolder<SsidRowBinding> holder, final int position) {
		final ScannedNetwork item = getItem(position);
		holder.getBinding().ssidText.setText(item.getSsid());
		// The click reports the item bound to this row, even if the list shifts before the click.
		holder.getBinding().getRoot().setOnClickListener(view -> {
			if (listener != null) {
				listener.accept(item);
			}
		});
	}

	/**
	 * Adds nothing to the base holder; it exists because BindableViewHolder is abstract and needs
	 * a concrete subclass.
	 */
	private class SsidViewHolder extends BindableViewHolder<SsidRowBinding> {

		public SsidViewHolder(SsidRowBinding binding) {
			super(binding);
		}
	}
}
