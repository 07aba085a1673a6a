/*
 * Shows a screen for entering a location code, bound to AlexaCodeViewModel and opened with a
 * slide-left transition. The input keeps its cursor after the last typed character. The activity
 * closes on any emission from getCodeValidObservable, and the emitted value is not looked at.
 */
package com.syrerio.view.activities.avs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;

import com.syrerio.R;
import com.syrerio.binding.LocationCodeBinding;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.viewmodel.AlexaCodeViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AvsLocationCodeActivity extends BaseActivity<LocationCodeBinding, AlexaCodeViewModel> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AvsLocationCodeActivity.class));
    }

    @Override
    protected ActivityTransition createTransition() {
        return new SlideLeftTransition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avs_location_code;
    }

    @Override
    protected void bindViewModel(LocationCodeBinding binding, AlexaCodeViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupContent(LocationCodeBinding binding) {
        // Resize mode shrinks the layout when the soft keyboard opens, so the code input stays
        // visible above it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // keep the cursor at the end of the entered code
        binding.locationCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // setSelection changes only the cursor and not the text, so this call does not
                // fire afterTextChanged again. For a four-character code the cursor lands at index
                // 4.
                binding.locationCodeInput.setSelection(binding.locationCodeInput.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Emissions are moved to the main thread before finish is called. The subscription is
        // handed to addStopDisposable.
        this.getViewModel().getCodeValidObservable()
                .doOnSubscribe(this::addStopDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valid -> finish(), Timber::e);
    }

    @Override
    public int getActionBarDisplayOptions() {
        return R.string.lbl_settings_for_location_code;
    }
}
