/*
 * Shows the splash layout full-screen with no title bar, then three seconds after initBinding it
 * fades the image out and, half a second later, shows a dialog that cannot be dismissed and offers
 * a store link for another app's package id. The window flags are set before
 * BaseActivity.onCreate, which injects fields, sets the content view and then calls bindViewModel
 * and initBinding. The timer task is scheduled from initBinding. Both dialog buttons call
 * finishAffinity. requiresConnection returns false, so BaseActivity does no rating-popup or usage
 * work for this screen.
 */
package com.syrerio.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.syrerio.R;
import com.syrerio.binding.ImageItemBinding;
import com.syrerio.ui.DeviceCountViewModel;
import com.syrerio.view.activities.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<ImageItemBinding, DeviceCountViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view exists, and
        // BaseActivity.onCreate sets the content view, so both window calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewModel(ImageItemBinding binding, DeviceCountViewModel viewModel) {
        binding.setItem(viewModel);
    }

    @Override
    protected void initBinding(ImageItemBinding binding) {
        // Overriding initBinding without calling super means BaseActivity's onBindingCreated,
        // setupContent, setupView and setupViews hooks do not run for this screen.
        scheduleWelcomeDialog(binding);
    }

    // Fades out the splash image and then asks the user to move to the new app.
    private void scheduleWelcomeDialog(ImageItemBinding binding) {
        // The Timer runs the task once on its own background thread, 3000 ms after scheduling, so
        // the dialog code is posted back with runOnUiThread.
        Timer timer = new Timer();
        TimerTask dialogTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The fade is started from the timer thread, and the 500 ms sleep comes before
                    // the dialog is posted.
                    binding.imageView.animate().alpha(0);
                    Thread.sleep(500);
                    runOnUiThread(() -> {
                        // Left within the delay: the window is gone, so no dialog.
                        if (isFinishing() || isDestroyed()) return;
                        // The builder gets the activity wrapped in an AppCompat DayNight dialog
                        // theme, not the activity's own theme.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                new ContextThemeWrapper(SplashActivity.this, R.style.Theme_AppCompat_DayNight_Dialog));
                        builder
                                .setMessage(getResources()
                                        .getString(R.string.new_app_description))
                                .setTitle(getResources().getString(R.string.lbl_tivoli_welcome_tivoli))
                                .setCancelable(false).setPositiveButton(getResources().getString(R.string.download),
                                (dialog, which) -> {
                                    // finishAffinity closes this activity and the ones below it in
                                    // the same task before the store is opened.
                                    finishAffinity();
                                    getPackageName();
                                    try {
                                        // The market: URI goes first. If no installed activity
                                        // handles it, startActivity throws
                                        // ActivityNotFoundException and the catch opens the same
                                        // package id as an https store page.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(new StringBuilder()
                                                        .append("market://details?id=")
                                                        .append("com.tivoliaudio.art")
                                                        .toString())));
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                new StringBuilder()
                                                        .append("https://play.google.com/store/apps/details?id=")
                                                        .append("com.tivoliaudio.art")
                                                        .toString())));
                                    }
                                }).setNegativeButton(getResources().getString(R.string.close),
                                (dialog, which) -> finishAffinity());
                        builder.create().show();
                    });
                } catch (InterruptedException e) {
                    // An interrupt during the sleep skips the dialog; only the stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(dialogTimerTask, 3000);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    protected boolean requiresConnection() {
        // Returning false keeps BaseActivity from subscribing to the rating popup in onCreate,
        // from calling checkPopupDue in onStart and from calling recordUsage in onStop.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
