/*
 * Shows the fragment_avs_things_to_try layout, bound to its AvsActivity host's view model, with
 * the lbl_things_to_try title. A boolean argument set by newInstance decides whether the action
 * button and link text are shown. Tapping textE passes ALEXA_APP_PACKAGE to UiUtils.launchPackage.
 */
package com.syrerio.view.fragments.avs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrerio.R;
import com.syrerio.binding.AvsDetailBinding;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.viewmodel.AlexaSetupViewModel;

public class ThingsToTryFragment extends BaseBindingFragment<AvsDetailBinding, AlexaSetupViewModel> {
    private static final String ARG_HAS_LOGIN = "args_has_login";
    private static final String ALEXA_APP_PACKAGE = "com.amazon.dee.app";

    @Override
    protected void onBindingCreated(AvsDetailBinding viewBinding) {
        // The listener is set on each new binding, so it is present whenever the view is
        // re-created.
        viewBinding.textE.setOnClickListener(v -> UiUtils.launchPackage(getContext(), ALEXA_APP_PACKAGE));

        // getArguments() is non-null only when the fragment was built through newInstance. A
        // missing key reads as false, which hides both views.
        boolean hasLogin = getArguments().getBoolean(ARG_HAS_LOGIN);
        viewBinding.actionButton.setVisibility(hasLogin ? View.VISIBLE : View.GONE);
        viewBinding.linkText.setVisibility(hasLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindViewModel(AvsDetailBinding binding, AlexaSetupViewModel viewModel) {
        binding.setData(viewModel);
    }

    /**
     * The flag goes into the arguments bundle rather than a field, so it survives when the
     * framework re-creates the fragment.
     */
    public static ThingsToTryFragment newInstance(boolean hasLogin) {
        ThingsToTryFragment thingsToTryFragment = new ThingsToTryFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_LOGIN, hasLogin);
        thingsToTryFragment.setArguments(args);

        return thingsToTryFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setViewModel(((AvsActivity) activity).getViewModel());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_avs_things_to_try;
    }

    @Override
    protected int getTitleResId() {
        return R.string.lbl_things_to_try;
    }
}
