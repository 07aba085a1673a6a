/*
 * Lists the host model's devices in a RecyclerView and reports a tapped device back to that
 * ControlsModel through onDeviceSelected. The model is taken from the SoundGroupsMenuActivity host
 * on attach. onCreateView then sets up the list with the model's getDevices() list. The private
 * adapter inflates one row type and binds each row to its device.
 */
package com.syrerio.view.fragments.soundgroups;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.ItemTitleBinding;
import com.syrerio.binding.RecyclerBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.soundgroup.setup.ControlsModel;

public class AddSoundGroupSecondFragment extends BaseBindingFragment<RecyclerBinding, ControlsModel> {
    public static AddSoundGroupSecondFragment newInstance() {
        return new AddSoundGroupSecondFragment();
    }

    @Override
    protected void bindViewModel(RecyclerBinding binding, ControlsModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onBindingCreated(RecyclerBinding binding) {
        // getBinding() returns the same binding passed in, because the base stores it before
        // calling this method.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Needs the host's model, set in onAttach before onCreateView runs. Otherwise
        // getViewModel() could be the injected model or null.
        getBinding().recyclerView.setAdapter(new DeviceListAdapter(getViewModel().getDevices(),
                item -> getViewModel().onDeviceSelected(item)));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setViewModel(((SoundGroupsMenuActivity) activity).getViewModel());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_soundgroup_bottom_sheet_second_and_third;
    }

    private class DeviceListAdapter extends BindableListAdapter {
        private ValueConsumer<Device2> listener;

        /**
         * The listener is held for the adapter's life. The list is passed on to
         * BindableListAdapter.
         */
        public DeviceListAdapter(ObservableList<Device2> items, ValueConsumer<Device2> listener) {
            super(items);
            this.listener = listener;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored: every row is a DeviceViewHolder, which is what makes the cast
            // in onBindViewHolder hold.
            return createDeviceViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // Unchecked cast. It holds because onCreateViewHolder only ever creates
            // DeviceViewHolder instances.
            bindDeviceViewHolder((BindableViewHolder<ItemTitleBinding>) holder, position);
        }

        public BindableViewHolder<ItemTitleBinding> createDeviceViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds row views itself.
            return new DeviceViewHolder((ItemTitleBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_row_for_bottom_sheet_device, parent, false));
        }

        public void bindDeviceViewHolder(BindableViewHolder<ItemTitleBinding> holder, int position) {
            // 98 is the generated binding variable id that receives the row item
            final Object item = getItem(position);
            holder.getBinding().setVariable(98, item);
            // The handler reports the item bound to this row, even if the list shifts before the click.
            holder.getBinding().getRoot().setOnClickListener(v -> {
                // The listener comes from the constructor. The check only matters if null was
                // passed there.
                if (listener != null) {
                    listener.accept((Device2) item);
                }
            });
        }

        private class DeviceViewHolder extends BindableViewHolder<ItemTitleBinding> {
            public DeviceViewHolder(ItemTitleBinding binding) {
                super(binding);
            }
        }
    }
}
