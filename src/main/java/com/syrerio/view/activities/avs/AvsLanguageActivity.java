/*
 * Lets the user pick a language for a sound group and returns it to the caller as an activity
 * result. The SOUNDGROUP_NAME extra is loaded into SoundGroupViewModel, and tapping a list entry
 * calls selectLanguage. Each value from getSourceObservable finishes the activity with RESULT_OK
 * and that value under the locale extra, which AvsActivity reads in onActivityResult.
 */
package com.syrerio.view.activities.avs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syrerio.R;
import com.syrerio.binding.ButtonRecyclerBinding;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.language.LanguageAdapter;
import com.syrerio.viewmodel.SoundGroupViewModel;

import timber.log.Timber;

public class AvsLanguageActivity extends BaseActivity<ButtonRecyclerBinding, SoundGroupViewModel> {

    private String soundGroupName;

    /**
     * The requestCode comes back unchanged in the caller's onActivityResult; AvsActivity passes
     * 10.
     */
    public static void startForResult(Activity activity, int requestCode, String soundGroupName) {
        Intent intent = new Intent(activity, AvsLanguageActivity.class);
        intent.putExtra("SOUNDGROUP_NAME", soundGroupName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avs_language;
    }

    @Override
    protected void bindViewModel(ButtonRecyclerBinding binding, SoundGroupViewModel viewModel) {
        binding.setViewModel(viewModel);
        viewModel.loadSoundGroup(this.soundGroupName);
    }

    @Override
    protected void setupContent(ButtonRecyclerBinding binding) {
        // The adapter lists the view model's getDevices items and forwards each click to
        // selectLanguage.
        binding.recyclerView.setAdapter(new LanguageAdapter(this.getViewModel().getDevices(), language -> ((SoundGroupViewModel) (AvsLanguageActivity.this.getViewModel())).selectLanguage(language)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        this.soundGroupName = getIntent().getStringExtra("SOUNDGROUP_NAME");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindEvents() {
        super.bindEvents();
        this.getViewModel().getSourceObservable()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::finishWithLocale, Timber::e);
    }


    @Override
    public int getActionBarDisplayOptions() {
        return R.string.lbl_alexa_language;
    }

    /**
     * The locale is put under the locale key before setResult and finish, so the caller receives
     * it together with RESULT_OK.
     */
    private void finishWithLocale(String locale) {
        Intent intent = new Intent();
        intent.putExtra("locale", locale);
        setResult(RESULT_OK, intent);
        finish();
    }
}
