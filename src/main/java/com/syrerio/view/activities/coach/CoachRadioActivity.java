/*
 * Shows a radio coach screen whose title, description and looping animation change as the
 * presenter reports progress. setupView picks the first animation from three master-state flags.
 * bindEvents routes each value from observeCount to handleState, which swaps the content for steps
 * 2 and 3 and closes the screen on 4.
 */
package com.syrerio.view.activities.coach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrerio.R;
import com.syrerio.binding.CoachTextBinding;
import com.syrerio.e.action.SoundGroupPresenter;
import com.syrerio.view.activities.base.BaseActivity;

import timber.log.Timber;

public class CoachRadioActivity extends BaseActivity<CoachTextBinding, SoundGroupPresenter> {

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, CoachRadioActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void bindViewModel(CoachTextBinding binding, SoundGroupPresenter viewModel) {
    getBinding().setViewModel(viewModel);
  }

  @Override
  protected void setupView(CoachTextBinding binding) {
    // Indexes 0 to 2 are read, but the tests short-circuit, so when index 0 is false the other
    // entries are never touched.
    boolean[] masterStates = getViewModel().getMasterStates();
    // The default asset is kept for every combination not matched below, e.g. {true, false, false}
    // or any with index 0 false; the last branch picks this same file.
    String assets = "ae/radio_fm_dab_am.json";

    // Check the status of the enabled radio sources
    if (masterStates[0] && !masterStates[1] && masterStates[2]) {
      assets = "ae/radio_fm_am.json";
    } else if (masterStates[0] && masterStates[1] && !masterStates[2]) {
      assets = "ae/radio_fm_dab.json";
    } else if (masterStates[0] && masterStates[1] && masterStates[2]) {
      assets = "ae/radio_fm_dab_am.json";
    }

    // Setup the lottie views and description
    getBinding().titleView.setText(R.string.radio_time);
    getBinding().descriptionView.setText(R.string.radio_time_description);
    getBinding().coachLottie.setAnimation(assets);
    getBinding().coachLottie.loop(true);
    getBinding().coachLottie.playAnimation();
  }

  @Override
  protected void bindEvents() {
    super.bindEvents();
    // Each count value goes straight to handleState, and errors are only logged.
    getViewModel()
        .observeCount()
        .doOnSubscribe(disposable -> addStopDisposable(disposable))
        .subscribe(mark -> handleState(mark), Timber::e);
  }

  /**
   * Values other than 2, 3 and 4, such as 1, leave the screen unchanged. Step 3 swaps the close
   * button for the primary button, and 4 finishes the activity.
   */
  private void handleState(Integer mark) {
    switch (mark) {
      case 2:
        getBinding().titleView.setText(R.string.radio_tune);
        getBinding().descriptionView.setText(R.string.radio_tune_description);
        getBinding().coachLottie.setAnimation("ae/radio_tune_finger.json");
        getBinding().coachLottie.loop(true);
        getBinding().coachLottie.playAnimation();
        break;

      case 3:
        getBinding().titleView.setText(R.string.radio_choose_zone);
        getBinding().descriptionView.setText(R.string.radio_choose_zone_description);
        getBinding().coachLottie.setAnimation("ae/radio_choose_zone.json");
        getBinding().coachLottie.loop(true);
        getBinding().coachLottie.playAnimation();
        getBinding().closeButton.setVisibility(View.GONE);
        getBinding().primaryButton.setVisibility(View.VISIBLE);
        break;

      case 4:
        finish();
        break;

      default:
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_coach_general;
  }
}
