/*
 * Player fragment for a sound group that routes navigation events to other activities and drives a
 * pulsing source icon. The icon's visibility and pulse are recomputed from the CoachController
 * step when views are set up and again on every onResume. On onResumed the fragment subscribes to
 * navigation events, passes its sound group id to the view model, and fades the icon out on any
 * general event. soundGroupId starts from the ARG_SOUND_GROUP argument and is replaced by the id
 * carried in each handled navigation event.
 */
package com.syrerio.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.syrerio.R;
import com.syrerio.binding.ActivityMusicPlayerBinding;
import com.syrerio.events.PlayerEvent;
import com.syrerio.playback.CoachController;
import com.syrerio.ui.soundgroups.MusicPlayerViewModel;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;
import com.syrerio.view.fragments.base.BaseBindingFragment;

import javax.inject.Inject;

public class QueueView extends BaseBindingFragment<ActivityMusicPlayerBinding, MusicPlayerViewModel> {

    /**
     * Read in updateRepeatAnimation, so it must be injected before setupViews runs.
     */
    @Inject CoachController analytics;
    private String soundGroupId;

    public static QueueView newInstance(String soundGroupId) {
        QueueView fragment = new QueueView();
        Bundle args = new Bundle();
        args.putString("ARG_SOUND_GROUP", soundGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPreCreate() {
        // A missing bundle or key leaves soundGroupId null until a navigation event supplies one.
        if (getArguments() != null && getArguments().containsKey("ARG_SOUND_GROUP")) {
            soundGroupId = getArguments().getString("ARG_SOUND_GROUP");
        }
    }

    @Override
    protected void bindView(ActivityMusicPlayerBinding binding, MusicPlayerViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupViews(ActivityMusicPlayerBinding binding) {
        binding.rotaryView.setOriginToNorth(true);
        // A linear interpolator keeps the progress animation's speed constant instead of easing in
        // and out.
        binding.progressView.setAnimationInterpolator(new LinearInterpolator());
        updateRepeatAnimation(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRepeatAnimation(getBinding());
    }

    private void updateRepeatAnimation(ActivityMusicPlayerBinding binding) {
        // The source icon pulses only while the coach is at step 3
        if (analytics.getStep() == 3) {
            binding.sourceIcon.setVisibility(View.VISIBLE);
            startPulseAnimation(binding.sourceIcon);
        } else {
            getBinding().sourceIcon.setVisibility(View.GONE);
            getBinding().sourceIcon.clearAnimation();
        }
    }

    private void startPulseAnimation(View view) {
        // Scales the view from its current scale to 111% around its centre. With REVERSE and
        // INFINITE, each 1250 ms leg alternates between growing and shrinking, so one full pulse
        // takes 2500 ms.
        ScaleAnimation grow = new ScaleAnimation(view.getScaleX(), 1.11f, view.getScaleY(), 1.11f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        grow.setDuration(1250);
        grow.setRepeatCount(Animation.INFINITE);
        grow.setRepeatMode(Animation.REVERSE);
        view.startAnimation(grow);
    }

    /**
     * Fades alpha from 1 to 0 over 750 ms, then hides the view and drops the finished animation.
     */
    private void fadeOutView(View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the icon's layout space, unlike the GONE used in
                // updateRepeatAnimation.
                view.setVisibility(View.INVISIBLE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        fadeOut.setDuration(750);

        view.startAnimation(fadeOut);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResumed() {
        super.onResumed();

        // These subscriptions are made on every onResumed and handed to addStopDisposable when
        // they start.
        getViewModel().getNavigationEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(pair -> {
                    // getActivity() returns null once the fragment is detached. Events arriving
                    // then are dropped, including their soundGroupId update.
                    if (isAdded()) {
                        soundGroupId = pair.second;
                        if (pair.first.equals(PlayerEvent.CHOOSE_SOURCE)) {
                            // Source Chooser View
                            MediaSourcesActivity.startWithSoundGroup(getActivity(), pair.second);
                            // Stops the pulse once navigation to the source chooser has started.
                            getBinding().sourceIcon.clearAnimation();
                        } else if (pair.first.equals(PlayerEvent.GO_TO_SPEAKERS)) {
                            // Speaker Chooser View
                            SoundGroupSpeakersActivity.start(getActivity(), pair.second);
                        } else if (pair.first.equals(PlayerEvent.GO_TO_EDIT)) {
                            // Speaker Edit
                            EditDeviceActivity.startForSoundGroup(getActivity(), pair.second);
                        }
                    }
                });

        // Passes either the argument id or the id from the latest navigation event handled so far.
        getViewModel().setSoundGroupId(soundGroupId);

        getViewModel().getEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(event -> {
                    // Every event, whatever its value, fades the source icon out.
                    fadeOutView(getBinding().sourceIcon);
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_music_player;
    }
}
