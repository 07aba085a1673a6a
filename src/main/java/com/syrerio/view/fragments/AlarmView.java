/*
 * Fragment that shows one SpeakerModel through a SpeakerInfoViewModel and the
 * view_item_for_speaker layout. newInstance stores the speaker as a parcelable argument.
 * onPreCreate reads it back, and bindView hands it to the view model before binding.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;

import com.syrerio.R;
import com.syrerio.binding.TrackItemBinding;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.viewmodel.setup.SpeakerInfoViewModel;

public class AlarmView extends BaseBindingFragment<TrackItemBinding, SpeakerInfoViewModel> {
    private SpeakerModel speaker;

    public static AlarmView newInstance(SpeakerModel speakerModel) {
        AlarmView view = new AlarmView();
        Bundle args = new Bundle();
        args.putParcelable("ARG_SPEAKER", speakerModel);
        view.setArguments(args);
        return view;
    }

    @Override
    protected void onPreCreate() {
        // Assumes the arguments were set by newInstance, since getArguments() is used without a
        // null check.
        speaker = getArguments().getParcelable("ARG_SPEAKER");
    }

    @Override
    protected void bindView(TrackItemBinding binding, SpeakerInfoViewModel viewModel) {
        viewModel.setSpeaker(speaker);
        binding.setModel(viewModel);
    }

    @Override
    protected void setupViews(TrackItemBinding binding) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_item_for_speaker;
    }
}
