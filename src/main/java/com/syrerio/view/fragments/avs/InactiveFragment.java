/*
 * Shows the fragment_avs_inactive layout, bound to the AlexaSetupViewModel of its AvsActivity
 * host, with no extra view setup.
 */
package com.syrerio.view.fragments.avs;

import android.app.Activity;

import com.syrerio.R;
import com.syrerio.binding.AvsLogoTitleBinding;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.viewmodel.AlexaSetupViewModel;

public class InactiveFragment extends BaseBindingFragment<AvsLogoTitleBinding, AlexaSetupViewModel> {
    public static InactiveFragment newInstance() {
        return new InactiveFragment();
    }

    @Override
    protected void bindViewModel(AvsLogoTitleBinding binding, AlexaSetupViewModel viewModel) {
        binding.setData(viewModel);
    }

    @Override
    protected void onBindingCreated(AvsLogoTitleBinding binding) {
        //no-op
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be an AvsActivity. Replacing the injected model here means the screen
        // reflects the same model the activity holds.
        setViewModel(((AvsActivity) activity).getViewModel());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_avs_inactive;
    }
}
