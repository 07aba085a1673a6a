/*
 * Static setters that assign WifiMonitorActivity's injected fields from outside the class, which
 * works because the fields are package-private and both classes share a package.
 * injectDeviceMonitor is a second way to set the same soundGroupRepository field, so if both are
 * called the last call wins.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;

import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.ui.viewmodel.BaseViewModel;

public final class WifiMonitorInjector<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> {
    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectSoundGroupRepository(WifiMonitorActivity<ViewBinding, ViewModel> instance, DeviceMonitor soundGroupRepository) {
        instance.soundGroupRepository = soundGroupRepository;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectWifiPreferences(WifiMonitorActivity<ViewBinding, ViewModel> instance, AppPreferences wifiPreferences) {
        instance.wifiPreferences = wifiPreferences;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDeviceMonitor(WifiMonitorActivity<ViewBinding, ViewModel> instance, DeviceMonitor deviceMonitor) {
        injectSoundGroupRepository(instance, deviceMonitor);
    }
}
