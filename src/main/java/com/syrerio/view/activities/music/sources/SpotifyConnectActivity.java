/*
 * Connects the user to Spotify. An enable request opens the Spotify app if it is installed and
 * otherwise opens its store listing, and the screen closes either way. A skip request opens the
 * learn-more URL in a viewer. Both streams are tied to the activity's stop disposables.
 */
package com.syrerio.view.activities.music.sources;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.syrerio.R;
import com.syrerio.binding.SpotifyConnectBinding;
import com.syrerio.e.media.airable.AvsSetupViewModel;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideUpTransition;

/*
* For playing spotify just redirect the user to either play store or to the app itself
* */

public class SpotifyConnectActivity extends BaseActivity<SpotifyConnectBinding, AvsSetupViewModel> {
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, SpotifyConnectActivity.class));
    }


    @Override
    protected ActivityTransition createTransition() {
        return new SlideUpTransition();
    }

    @Override
    protected void bindViewModel(SpotifyConnectBinding binding, AvsSetupViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void bindEvents() {
        // A skip request opens the learn-more URL from resources with ACTION_VIEW, and the screen
        // stays open.
        super.bindEvents();

        // Learn more requests.
        getViewModel().getSkipRequests()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_spotify_connect_more_url)))));
    }

    @Override
    protected void initViews() {
        super.initViews();


        // Enable requests = open spotify app.
        getViewModel().getEnableRequests()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> {
                    try{
                        // A null launch intent means the app is not installed; throwing
                        // NameNotFoundException sends that case to the same store fallback as a
                        // real lookup failure.
                        Intent launch = getPackageManager().getLaunchIntentForPackage(getString(R.string.appid_for_spotify));
                        if (launch != null){
                            launch.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(launch);
                        } else{
                            throw new PackageManager.NameNotFoundException();
                        }
                    } catch (PackageManager.NameNotFoundException e){
                        Intent sourced = new Intent(Intent.ACTION_VIEW);
                        // Puts the Spotify package id into the market URL template from resources.
                        sourced.setData(Uri.parse(String.format(getString(R.string.url_for_market), getString(R.string.appid_for_spotify))));
                        startActivity(sourced);
                    }  finally {
                        // Runs after both the app launch and the store fallback, so this screen
                        // never stays behind them.
                        finish();
                    }
                });
    }

    @Override
    protected void initBinding(SpotifyConnectBinding binding) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spotify_connect;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_spotify_connect;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.drawable.icn_toolbar_close;
    }

}
