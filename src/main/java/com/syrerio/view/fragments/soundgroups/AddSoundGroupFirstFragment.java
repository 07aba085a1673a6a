/*
 * First step of a three-fragment add-sound-group sheet. It shows
 * fragment_add_soundgroup_bottom_sheet_first bound to the ControlsModel returned by its
 * SoundGroupsMenuActivity host. The second and third steps take the model the same way.
 */
package com.syrerio.view.fragments.soundgroups;

import android.app.Activity;

import com.syrerio.R;
import com.syrerio.binding.ControlsBinding;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.soundgroup.setup.ControlsModel;

public class AddSoundGroupFirstFragment extends BaseBindingFragment<ControlsBinding, ControlsModel> {
    public static AddSoundGroupFirstFragment newInstance() {
        return new AddSoundGroupFirstFragment();
    }

    @Override
    protected void bindViewModel(ControlsBinding binding, ControlsModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onBindingCreated(ControlsBinding viewBinding) {
        // no-op
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a SoundGroupsMenuActivity. Taking its model here replaces the injected
        // one before onCreateView binds it.
        setViewModel(((SoundGroupsMenuActivity) activity).getViewModel());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_soundgroup_bottom_sheet_first;
    }
}
