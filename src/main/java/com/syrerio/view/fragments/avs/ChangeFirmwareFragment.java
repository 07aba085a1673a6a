/*
 * Shows the fragment_change_firmware layout, bound to the AlexaSetupViewModel taken from its
 * AvsActivity host. It adds no view setup or menu of its own.
 */
package com.syrerio.view.fragments.avs;

import android.app.Activity;

import com.syrerio.R;
import com.syrerio.binding.LottieGuidelineBinding;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.viewmodel.AlexaSetupViewModel;

public class ChangeFirmwareFragment extends BaseBindingFragment<LottieGuidelineBinding, AlexaSetupViewModel> {
    public static ChangeFirmwareFragment newInstance() {
        return new ChangeFirmwareFragment();
    }

    @Override
    protected void bindViewModel(LottieGuidelineBinding binding, AlexaSetupViewModel viewModel) {
        binding.setData(viewModel);
    }

    @Override
    protected void onBindingCreated(LottieGuidelineBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be an AvsActivity. This runs inside the base onAttach(Context), after
        // injection, so the activity's model is the one bound in onCreateView.
        setViewModel(((AvsActivity) activity).getViewModel());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_firmware;
    }
}
