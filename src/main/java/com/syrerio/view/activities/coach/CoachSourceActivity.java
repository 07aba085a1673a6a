/*
 * Shows a coach screen for one media source, chosen by the SourceType passed in the launching
 * intent. setupView hides the close button and sets a title, description and looping animation for
 * Bluetooth, AUX, CONX or CD. It also attaches a listener that finishes the activity after the
 * animation's second repeat. Values from the presenter's observeCount stream can also replace the
 * content or close the screen through handleState.
 */
package com.syrerio.view.activities.coach;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrerio.R;
import com.syrerio.binding.CoachTextBinding;
import com.syrerio.model.media.SourceType;
import com.syrerio.e.action.SoundGroupPresenter;
import com.syrerio.view.activities.base.BaseActivity;

import timber.log.Timber;

public class CoachSourceActivity extends BaseActivity<CoachTextBinding, SoundGroupPresenter> {

  /**
   * Stores the type as a Serializable extra under "source_type", the key that setupView reads
   * back.
   */
  public static void start(Activity activity, SourceType sourceType) {
    Intent intent = new Intent(activity, CoachSourceActivity.class);
    intent.putExtra("source_type", sourceType);
    activity.startActivity(intent);
  }

  @Override
  protected void bindViewModel(CoachTextBinding binding, SoundGroupPresenter viewModel) {
    getBinding().setViewModel(viewModel);
  }

  @Override
  protected void setupView(CoachTextBinding binding) {
    // Counts loop ends. With looping on, onAnimationRepeat fires each time playback wraps, so the
    // screen closes after the second wrap, that is, after two full cycles.
    AnimatorListenerAdapter listener =
        new AnimatorListenerAdapter() {
          private int repeatCount = 0;

          @Override
          public void onAnimationRepeat(Animator animation) {
            repeatCount++;
            if (repeatCount == 2) {
              finish();
            }
          }
        };

    // Hide the close button, then configure lottie and description
    getBinding().closeButton.setVisibility(View.GONE);
    // Must be non-null because equals is called on it; start always supplies it.
    SourceType sourceType = (SourceType) getIntent().getSerializableExtra("source_type");
    if (sourceType.equals(SourceType.BLUETOOTH)) {
      getBinding().titleView.setText(R.string.source_bluetooth);
      getBinding().descriptionView.setText(R.string.source_bluetooth_description);
      getBinding().coachLottie.setAnimation("ae/bluetooth_slider.json");
      getBinding().coachLottie.setSpeed(1.5f);
      getBinding().coachLottie.loop(true);
      getBinding().coachLottie.addAnimatorListener(listener);
      getBinding().coachLottie.playAnimation();
    } else if (sourceType.equals(SourceType.AUX) || sourceType.equals(SourceType.CONX)) {
      getBinding()
          .titleView
          .setText(sourceType.equals(SourceType.CONX) ? R.string.source_conx : R.string.lbl_media_source_aux);
      getBinding()
          .descriptionView
          .setText(
              sourceType.equals(SourceType.CONX)
                  ? R.string.source_conx_description
                  : R.string.source_aux_description);
      getBinding()
          .coachLottie
          .setAnimation(sourceType.equals(SourceType.CONX) ? "ae/conx_slider.json" : "ae/auxin_slider.json");
      getBinding().coachLottie.setSpeed(1.5f);
      getBinding().coachLottie.loop(true);
      getBinding().coachLottie.addAnimatorListener(listener);
      getBinding().coachLottie.playAnimation();
    } else if (sourceType.equals(SourceType.CD)) {
      getBinding().titleView.setText(R.string.source_model);
      getBinding().descriptionView.setText(R.string.source_model_description);
      getBinding().coachLottie.setAnimation("ae/modelcd_slider.json");
      getBinding().coachLottie.setSpeed(1.5f);
      getBinding().coachLottie.loop(true);
      getBinding().coachLottie.addAnimatorListener(listener);
      getBinding().coachLottie.playAnimation();
      getBinding().closeButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void bindEvents() {
    super.bindEvents();
    // Each count value is handled as it arrives, and errors are only logged.
    getViewModel()
        .observeCount()
        .doOnSubscribe(disposable -> addStopDisposable(disposable))
        .subscribe(mark -> handleState(mark), Timber::e);
  }

  /**
   * handleState does not reset the listener's repeatCount. Values other than 2, 3 and 4 are
   * ignored; 3 swaps the close button for the primary button, and 4 finishes the activity.
   */
  private void handleState(int mark) {
    switch (mark) {
      case 2:
        getBinding().titleView.setText(R.string.source_conx);
        getBinding().descriptionView.setText(R.string.source_conx_description);
        getBinding().coachLottie.setAnimation("ae/conx_slider.json");
        getBinding().coachLottie.loop(true);
        getBinding().coachLottie.playAnimation();
        break;

      case 3:
        getBinding().titleView.setText(R.string.source_model);
        getBinding().descriptionView.setText(R.string.source_model_description);
        getBinding().coachLottie.setAnimation("ae/modelcd_slider.json");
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
