/*
 * Lists the host model's sound groups in a RecyclerView and forwards a tapped group to
 * onSoundGroupSelected on the ControlsModel from the SoundGroupsMenuActivity host. It uses the
 * same layout as the second step and differs mainly in the list source, the row layout and the
 * item type.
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
import com.syrerio.binding.RecyclerBinding;
import com.syrerio.binding.SoundGroupItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.soundgroup.setup.ControlsModel;

public class AddSoundGroupThirdFragment extends BaseBindingFragment<RecyclerBinding, ControlsModel> {
    public static AddSoundGroupThirdFragment newInstance() {
        return new AddSoundGroupThirdFragment();
    }

    @Override
    protected void bindViewModel(RecyclerBinding binding, ControlsModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onBindingCreated(RecyclerBinding binding) {
        // The binding stored by the base is the one passed in, so either reference works.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getViewModel() must already be the host's model, which onAttach sets before
        // onCreateView.
        getBinding().recyclerView.setAdapter(new SoundGroupListAdapter(getViewModel().getSoundGroups(),
                item -> getViewModel().onSoundGroupSelected(item)));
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

    private class SoundGroupListAdapter extends BindableListAdapter {
        private ValueConsumer<SoundGroup> listener;

        public SoundGroupListAdapter(ObservableList<SoundGroup> items, ValueConsumer<SoundGroup> listener) {
            super(items);
            this.listener = listener;
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row, whatever its viewType, is a SoundGroupViewHolder built from
            // view_row_for_sound_group_alt.
            return createSoundGroupViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The unchecked cast is valid only because onCreateViewHolder creates no other holder
            // type.
            bindSoundGroupViewHolder((BindableViewHolder<SoundGroupItemBinding>) holder, position);
        }

        public BindableViewHolder<SoundGroupItemBinding> createSoundGroupViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching, because RecyclerView adds it to the parent
            // itself.
            return new SoundGroupViewHolder((SoundGroupItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_row_for_sound_group_alt, parent, false));
        }

        public void bindSoundGroupViewHolder(BindableViewHolder<SoundGroupItemBinding> holder, int position) {
            // 98 is the generated binding variable id that receives the row item
            final Object item = getItem(position);
            holder.getBinding().setVariable(98, item);
            // The handler reports the item bound to this row, even if the list shifts before the click.
            holder.getBinding().getRoot().setOnClickListener(v -> {
                // The listener is the constructor argument, so this skips the callback only if
                // null was passed.
                if (listener != null) {
                    listener.accept((SoundGroup) item);
                }
            });
        }

        private class SoundGroupViewHolder extends BindableViewHolder<SoundGroupItemBinding> {
            public SoundGroupViewHolder(SoundGroupItemBinding binding) {
                super(binding);
            }
        }
    }
}
