/*
 * Static setters for MenuNavigationActivity's two package-private injected fields. injectUiHelper
 * forwards to injectNavigationEvents and injectDeviceMonitor forwards to injectFirmwareUpdater, so
 * each field has two entry points, and the last call made for a field sets it.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;

import com.syrerio.playback.AppPreferences;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ui.ControlViewModel;

public final class MenuNavigationActivityInjector<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> {
  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectNavigationEvents(
      MenuNavigationActivity<ViewBinding, ViewModel> instance,
      ControlViewModel navigationEvents) {
    instance.navigationEvents = navigationEvents;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectFirmwareUpdater(
          MenuNavigationActivity<ViewBinding, ViewModel> instance,
          AppPreferences firmwareUpdater) {
    // The firmwareUpdater field holds the AppPreferences that record whether the optional firmware
    // prompt was shown.
    instance.firmwareUpdater = firmwareUpdater;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectUiHelper(
      MenuNavigationActivity<ViewBinding, ViewModel> instance,
      ControlViewModel uiHelper) {
    injectNavigationEvents(instance, uiHelper);
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDeviceMonitor(
      MenuNavigationActivity<ViewBinding, ViewModel> instance,
      AppPreferences appPreferences) {
    injectFirmwareUpdater(instance, appPreferences);
  }
}
