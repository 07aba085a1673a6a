/*
 * Base activity that tracks which Wi-Fi network the device is on and can show a one-time prompt
 * when devices are already present. While the activity is started, a connectivity broadcast
 * receiver reads the current SSID and strips surrounding quotes. It calls onSsidChanged only when
 * the SSID differs from the last one seen, passing the result of isTivoliNetwork. When
 * extra_observe_sound_groups is true and the dialog has not been shown yet, onCreate waits for
 * DeviceMonitor to report devices and then calls promptSetupCancel, which records in
 * AppPreferences that the dialog was shown.
 */
package com.syrerio.view.activities.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public abstract class WifiMonitorActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> extends
        RecyclerActivity<ViewBinding, ViewModel> {
    /**
     * Assigned through WifiMonitorInjector. onCreate reads both fields, so they must be set by
     * then.
     */
    @Inject
    DeviceMonitor soundGroupRepository;
    @Inject
    AppPreferences wifiPreferences;
    private WifiManager wifiManager;
    private Disposable subscription;
    private boolean observeSoundGroups;
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        // Starts empty, so the first non-empty SSID always counts as a change. It belongs to this
        // receiver and survives unregistering and registering again.
        private String lastSsid = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            String ssid = getCurrentSsid();
            // getCurrentSsid returns empty when not connected or not yet obtaining an address.
            // Such broadcasts are ignored and lastSsid is kept.
            if (ssid.isEmpty()) {
                return;
            }
            // the SSID may be reported wrapped in quotes
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // A reported value such as "net", quotes included, becomes net, so the comparison
                // and the name check see the bare name.
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            if (!ssid.equals(lastSsid)) {
                onSsidChanged(ssid, isTivoliNetwork(ssid));
                lastSsid = ssid;
            }
        }
    };

    /**
     * Hook for subclasses that does nothing by default. It receives the unquoted SSID and whether
     * isTivoliNetwork matched.
     */
    protected void onSsidChanged(String ssid, boolean tivoliNetwork) {

    }

    protected boolean isObservingSoundGroups() {
        return this.observeSoundGroups;
    }

    protected WifiManager getWifiManager() {
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return this.wifiManager;
    }

    /**
     * Returns the SSID only while the supplicant state maps to CONNECTED or OBTAINING_IPADDR.
     * Otherwise, or when there is no connection info, it returns an empty string.
     */
    protected String getCurrentSsid() {
        String ssid = "";
        WifiInfo info = this.getWifiManager().getConnectionInfo();
        if (info != null) {
            NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
            if ((state == NetworkInfo.DetailedState.CONNECTED) || (state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
                ssid = info.getSSID();
            }
        }

        return ssid;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        this.observeSoundGroups = getIntent().getBooleanExtra("extra_observe_sound_groups", false);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops early unless observing was requested and the dialog has not been shown yet.
        if (!this.isObservingSoundGroups()) {
            return;
        }
        if (this.wifiPreferences.isDevicesInNetworkDialogShown()) {
            return;
        }
        if (this.soundGroupRepository.isEmpty()) {
            // With no devices known yet, it keeps listening until an emission finds the monitor
            // non-empty. It then prompts and disposes, so the prompt is not repeated.
            this.subscription = this.soundGroupRepository.getDevicesObservable().doOnSubscribe(this::addStopDisposable).observeOn(AndroidSchedulers.mainThread()).subscribe(devices -> {
                if (this.soundGroupRepository.isEmpty()) {
                    return;
                }
                this.promptSetupCancel();
                this.subscription.dispose();
            }, Timber::e);
        } else {
            this.promptSetupCancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so SSID changes are reported only while the
        // activity is started.
        registerReceiver(this.wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.wifiReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True only when Wi-Fi is enabled and the SSID, in lower case, contains the substring checked
     * here, so the match ignores the SSID's case.
     */
    private boolean isTivoliNetwork(String lastSsid) {
        return this.getWifiManager().isWifiEnabled() && lastSsid.toLowerCase().contains("tivoli_");
    }

    /**
     * The confirmation message includes the current SSID, and pressing OK opens
     * SoundGroupsMenuActivity with true. The shown flag is set whether or not the dialog appeared,
     * so later onCreate calls skip the prompt.
     */
    private void promptSetupCancel() {
        if (!this.wifiPreferences.isDevicesInNetworkDialogShown()) {
            this.getDialogHandler().showConfirmation(this.getString(R.string.dialog_tivoli_setup_cancel_message, this.getCurrentSsid()), pressedOk -> {
                if (pressedOk) {
                    SoundGroupsMenuActivity.start(this, true);
                }
            });
        }
        this.wifiPreferences.setDevicesInNetworkDialogShown();
    }
}
