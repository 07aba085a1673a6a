/*
 * Shows one setup step in the fragment_speakers_setup_step layout. It passes the step index and
 * device model, read from its arguments, into an injected SpeakerModelInfoViewModel before
 * binding. The values are read in onPreCreate, which the base calls before onCreateView, so
 * bindViewModel always sees them.
 */
package com.syrerio.view.fragments.speakers;

import android.os.Bundle;

import com.syrerio.R;
import com.syrerio.binding.LoadingAnimationBinding;
import com.syrerio.viewmodel.setup.SpeakerModelInfoViewModel;
import com.syrerio.view.fragments.base.BaseBindingFragment;

public class SpeakersSetupStepFragment extends BaseBindingFragment<LoadingAnimationBinding, SpeakerModelInfoViewModel> {
    @Override
    protected void onPreCreate() {
        // Requires arguments from newInstance. A missing step reads as 0, and a missing device
        // model reads as null.
        this.stepIndex = getArguments().getInt(ARG_STEP);
        this.deviceModel = getArguments().getString(ARG_DEVICE_MODEL);
    }

    @Override
    protected void bindViewModel(LoadingAnimationBinding binding, SpeakerModelInfoViewModel viewModel) {
        // setModel runs before the binding receives the model, so the first layout pass sees the
        // configured step. The injected view model must be non-null here, since there is no null
        // check.
        viewModel.setModel(stepIndex, deviceModel);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onBindingCreated(LoadingAnimationBinding viewBinding) {
        // no-op
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_speakers_setup_step;
    }

    private static final String ARG_STEP = "ARG_STEP";
    private static final String ARG_DEVICE_MODEL = "ARG_DEVICE_MODEL";

    private int stepIndex;
    private String deviceModel;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment. Its step and
     * model then come back through the saved arguments.
     */
    public SpeakersSetupStepFragment() {
    }

    /**
     * position is stored under ARG_STEP, and onPreCreate reads it back into stepIndex.
     */
    public static SpeakersSetupStepFragment newInstance(int position, String deviceModel) {
        SpeakersSetupStepFragment fragment = new SpeakersSetupStepFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STEP, position);
        args.putString(ARG_DEVICE_MODEL, deviceModel);
        fragment.setArguments(args);
        return fragment;
    }
}
