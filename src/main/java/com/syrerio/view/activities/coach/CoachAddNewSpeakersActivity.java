/*
 * Runs a coach overlay that walks through adding a speaker to a zone in three animated steps.
 * setupView loads the first Lottie asset and plays it on a loop, with one listener that counts
 * loop repeats. The first repeat swaps in a second asset and slides the finger and highlight views
 * down a third of the rows layout. The second swaps in a third asset and slides them to two
 * thirds, and the third reveals the next button. fadeOut and fadeIn wrap each swap, and any
 * emission from the presenter's observe stream closes the screen.
 */
package com.syrerio.view.activities.coach;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.syrerio.R;
import com.syrerio.binding.CoachOverlayBinding;
import com.syrerio.e.action.ActionPresenter;
import com.syrerio.view.activities.base.BaseActivity;

import timber.log.Timber;

public class CoachAddNewSpeakersActivity extends BaseActivity<CoachOverlayBinding, ActionPresenter> {

  /**
   * Launches with no extras, since setupView reads nothing from the intent.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, CoachAddNewSpeakersActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void bindViewModel(CoachOverlayBinding binding, ActionPresenter viewModel) {
    binding.setViewModel(viewModel);
  }

  @Override
  protected void setupView(CoachOverlayBinding binding) {
    // A single listener instance, so repeatCount survives the composition swaps it triggers; each
    // call of onAnimationRepeat advances the tutorial by one step, based on how many loop ends
    // have been seen.
    AnimatorListenerAdapter listener =
        new AnimatorListenerAdapter() {
          private int repeatCount = 0;

          @Override
          public void onAnimationRepeat(Animator animation) {
            repeatCount++;
            // First loop end: stop the current clip before fading out so it does not keep playing
            // behind the fade, then load the next asset asynchronously.
            if (repeatCount == 1) {
              getBinding().coachLottie.cancelAnimation();
              fadeOut(getBinding().coachLottie);
              LottieComposition.Factory.fromAssetFileName(getBaseContext(), "ae/create_zone.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                  getBinding().coachLottie.setComposition(composition);
                  // Cancelling and resetting progress to 0 makes the new composition start from
                  // its first frame, not from wherever the previous playback stopped.
                  getBinding().coachLottie.cancelAnimation();
                  getBinding().coachLottie.setSpeed(1.5f);
                  getBinding().coachLottie.setProgress(0);
                  getBinding().coachLottie.playAnimation();
                  fadeIn(getBinding().coachLottie);

                  // The measured height is an int, so the division truncates before widening to
                  // float: 600 px gives 200.0, and 601 px also gives 200.0. A measured height of 0
                  // would leave both views where they are.
                  float translation = getBinding().rowsLayout.getMeasuredHeight() / 3;
                  // ofFloat with one value animates from the view's current translationY to the
                  // target, so the finger and highlight move together; the highlight's shorter
                  // duration makes it arrive first.
                  ObjectAnimator selectZoneFinger =
                      ObjectAnimator.ofFloat(getBinding().fingerView, "translationY", translation);
                  ObjectAnimator highlightRow =
                      ObjectAnimator.ofFloat(getBinding().highlightRow, "translationY", translation);
                  highlightRow.setDuration(750);
                  selectZoneFinger.setDuration(1250);
                  highlightRow.start();
                  selectZoneFinger.start();
                }
              });
            } else if (repeatCount == 2) {
              getBinding().coachLottie.cancelAnimation();
              fadeOut(getBinding().coachLottie);
              LottieComposition.Factory.fromAssetFileName(getBaseContext(), "ae/setup_new_speaker.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                  getBinding().coachLottie.setComposition(composition);
                  getBinding().coachLottie.cancelAnimation();
                  getBinding().coachLottie.setSpeed(1.5f);
                  getBinding().coachLottie.setProgress(0);
                  getBinding().coachLottie.playAnimation();
                  fadeIn(getBinding().coachLottie);

                  // Same one-third step as the first swap; the targets below double it, e.g. 400.0
                  // for a 600 px layout, so views already at one third travel only the remaining
                  // third.
                  float translation = getBinding().rowsLayout.getMeasuredHeight() / 3;
                  ObjectAnimator selectZoneFinger =
                      ObjectAnimator.ofFloat(
                          getBinding().fingerView, "translationY", (translation * 2));
                  ObjectAnimator highlightRow =
                      ObjectAnimator.ofFloat(
                          getBinding().highlightRow, "translationY", (translation * 2));
                  highlightRow.setDuration(750);
                  selectZoneFinger.setDuration(1250);
                  highlightRow.start();
                  selectZoneFinger.start();
                }
              });
            } else if (repeatCount == 3) {
              getBinding().nextButton.setVisibility(View.VISIBLE);
            }
          }
        };

    // The asset loads asynchronously, so the view is configured only inside the callback. Looping
    // is what makes onAnimationRepeat fire at all, and 1.8 is faster than the 1.5 used for the
    // later steps.
    LottieComposition.Factory.fromAssetFileName(this, "ae/add_speaker_to_zone.json", new OnCompositionLoadedListener() {
      @Override
      public void onCompositionLoaded(LottieComposition composition) {
        getBinding().coachLottie.setSpeed(1.8f);
        getBinding().coachLottie.loop(true);
        getBinding().coachLottie.addAnimatorListener(listener);
        getBinding().coachLottie.playAnimation();
      }
    });
  }

  /**
   * Sets VISIBLE only once the 500 ms fade ends, because an AlphaAnimation changes how the view is
   * drawn, not its visibility property.
   */
  private void fadeIn(LottieAnimationView view) {
    // Fade in the animation view
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setAnimationListener(
        new Animation.AnimationListener() {
          public void onAnimationStart(Animation animation) {
            // Do Nothing
          }

          public void onAnimationRepeat(Animation animation) {
            // Do Nothing
          }

          public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.VISIBLE);
          }
        });
    fadeIn.setDuration(500);
    view.startAnimation(fadeIn);
  }

  /**
   * Sets INVISIBLE when the fade ends because an AlphaAnimation without fillAfter returns the view
   * to full opacity when it finishes, which would flash the old clip back.
   */
  private void fadeOut(LottieAnimationView view) {
    // Fade out the animation view
    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setAnimationListener(
        new Animation.AnimationListener() {
          public void onAnimationStart(Animation animation) {
            // Do Nothing
          }

          public void onAnimationRepeat(Animation animation) {
            // Do Nothing
          }

          public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.INVISIBLE);
          }
        });
    fadeOut.setDuration(500);
    view.startAnimation(fadeOut);
  }

  @Override
  protected void bindEvents() {
    super.bindEvents();
    // Any emitted signal closes the overlay, whatever its value, and errors are only logged. The
    // subscription is handed to addStopDisposable as it is created.
    getViewModel()
        .observe()
        .doOnSubscribe(disposable -> addStopDisposable(disposable))
        .subscribe(signal -> finish(), Timber::e);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_coach_add_new_speakers;
  }
}
