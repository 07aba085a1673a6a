/*
 * Shows the fragment_fm_radio layout bound to an injected FmTunerViewModel. On attach, it hands
 * that model the sound group selected in the RadioMenuActivity host.
 */
package com.syrerio.view.fragments.radio;

import android.content.Context;

import com.syrerio.R;
import com.syrerio.binding.DragItemBinding;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.ui.radio.FmTunerViewModel;

public class FmRadioFragment extends BaseBindingFragment<DragItemBinding, FmTunerViewModel> {
    public static FmRadioFragment newInstance() {
        return new FmRadioFragment();
    }

    @Override
    protected void bindViewModel(DragItemBinding binding, FmTunerViewModel viewModel) {
        binding.setItem(viewModel);
    }

    @Override
    protected void onBindingCreated(DragItemBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context must be a RadioMenuActivity. The view model must be set once
        // super.onAttach(context) returns, because there is no null check.
        RadioMenuActivity activity = (RadioMenuActivity) context;
        SoundGroup soundGroup = activity.getSelectedSoundGroup();

        // The group is pushed before onCreateView binds the model, so the first drawn state
        // already reflects the selected group.
        getViewModel().bindGroup(soundGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fm_radio;
    }
}
