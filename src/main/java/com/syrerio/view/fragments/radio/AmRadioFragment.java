package com.syrerio.view.fragments.radio;

import android.content.Context;

import com.syrerio.R;
import com.syrerio.binding.DragViewBinding;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.ui.radio.AmTunerViewModel;

/**
 * AM tuner screen, bound to the sound group selected in the host RadioMenuActivity.
 */
public class AmRadioFragment extends BaseBindingFragment<DragViewBinding, AmTunerViewModel> {
    public static AmRadioFragment newInstance() {
        return new AmRadioFragment();
    }

    @Override
    protected void bindViewModel(DragViewBinding binding, AmTunerViewModel viewModel) {
        binding.setData(viewModel);
    }

    @Override
    protected void onBindingCreated(DragViewBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context must be a RadioMenuActivity. getViewModel() is used without the base's null
        // check, so the view model must already be set once super.onAttach(context) returns.
        RadioMenuActivity activity = (RadioMenuActivity) context;
        SoundGroup soundGroup = activity.getSelectedSoundGroup();

        getViewModel().bindGroup(soundGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_am_radio;
    }
}
