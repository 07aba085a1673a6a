/*
 * Shows the fragment_dab_radio layout bound to an injected PlaybackViewModel. On attach, it passes
 * the sound group selected in its RadioMenuActivity host to that model.
 */
package com.syrerio.view.fragments.radio;

import android.content.Context;

import com.syrerio.R;
import com.syrerio.binding.ActionItemBinding;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.ui.radio.PlaybackViewModel;

public class DabRadioFragment extends BaseBindingFragment<ActionItemBinding, PlaybackViewModel> {
    public static DabRadioFragment newInstance() {
        return new DabRadioFragment();
    }

    @Override
    protected void bindViewModel(ActionItemBinding binding, PlaybackViewModel viewModel) {
        // The layout's variable here is item, not data.
        binding.setItem(viewModel);
    }

    @Override
    protected void onBindingCreated(ActionItemBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context must be a RadioMenuActivity. getViewModel() has no null check here, so the
        // view model must be set once super.onAttach(context) returns.
        RadioMenuActivity activity = (RadioMenuActivity) context;
        SoundGroup soundGroup = activity.getSelectedSoundGroup();

        // This runs before onCreateView, so the model already has the group when the binding first
        // reads it. Unlike the AVS fragments, the model comes from injection, not from the
        // activity.
        getViewModel().selectGroup(soundGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dab_radio;
    }
}
