/*
 * Shows the fragment_avs_active_without_login screen bound to the AlexaSetupViewModel owned by its
 * AvsActivity host. It also adds a skip entry to the options menu. Picking skip reports
 * ACTIVE_WITHOUT_LOGIN_SKIPPED to that shared view model.
 */
package com.syrerio.view.fragments.avs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.AvsLogoButtonBinding;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.viewmodel.AlexaSetupViewModel;

public class ActiveWithoutLoginFragment extends BaseBindingFragment<AvsLogoButtonBinding, AlexaSetupViewModel> {
    public static ActiveWithoutLoginFragment newInstance() {
        return new ActiveWithoutLoginFragment();
    }

    @Override
    protected void bindViewModel(AvsLogoButtonBinding binding, AlexaSetupViewModel viewModel) {
        binding.setData(viewModel);
    }

    @Override
    protected void onBindingCreated(AvsLogoButtonBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be an AvsActivity or this cast throws. The support Fragment's
        // onAttach(Context) calls this method after the base class has run injection, so the
        // activity's view model replaces the injected one before onCreateView binds it.
        setViewModel(((AvsActivity) activity).getViewModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the host never calls onCreateOptionsMenu, so the skip item from
        // menu_skip would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_skip, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false so the activity or another fragment can still handle it.
        // Only the skip item is consumed here.
        if (item.getItemId() != R.id.skip) {
            return false;
        }

        this.getViewModel().activate(AlexaSetupViewModel.ActivationState.ACTIVE_WITHOUT_LOGIN_SKIPPED);
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_avs_active_without_login;
    }
}
