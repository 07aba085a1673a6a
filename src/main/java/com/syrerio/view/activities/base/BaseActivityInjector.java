/*
 * Static setters that write each injected field of a BaseActivity directly, in the form a members
 * injector can call. Being in the same package lets them reach the package-private fields. Five
 * methods assign a field, and six more take another name and forward to one of those. So
 * fragmentInjector, uiEventSource, dialogHandler and viewModel each have two entry points, and
 * connectionManager has three.
 */
package com.syrerio.view.activities.base;

import dagger.android.DispatchingAndroidInjector;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import com.syrerio.playback.UsageTracker;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;

/**
 * Each static method declares its own type pair, so it accepts any BaseActivity whatever the
 * class's own parameters.
 */
public final class BaseActivityInjector<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> {
  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectFragmentInjector(
      BaseActivity<ViewBinding, ViewModel> instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // fragmentInjector is package-private, so only code in this package can assign it this way.
    instance.fragmentInjector = fragmentInjector;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectUiEventSource(
      BaseActivity<ViewBinding, ViewModel> instance,
      MessageRelay uiEventSource) {
    instance.uiEventSource = uiEventSource;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDialogHandler(
      BaseActivity<ViewBinding, ViewModel> instance,
      DialogHelper dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectViewModel(
      BaseActivity<ViewBinding, ViewModel> instance,
      ViewModel viewModel) {
    // The ViewModel type parameter makes the compiler check that the value matches the activity's
    // declared view model type.
    instance.viewModel = viewModel;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectConnectionManager(
          BaseActivity<ViewBinding, ViewModel> instance,
          UsageTracker connectionManager) {
    instance.connectionManager = connectionManager;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectSupportFragmentInjector(
      BaseActivity<ViewBinding, ViewModel> instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // Forwards to injectFragmentInjector, so whichever of the two is called last sets the field.
    injectFragmentInjector(instance, fragmentInjector);
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectMessageRelay(
      BaseActivity<ViewBinding, ViewModel> instance,
      MessageRelay messageRelay) {
    injectUiEventSource(instance, messageRelay);
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDialogHelper(
      BaseActivity<ViewBinding, ViewModel> instance,
      DialogHelper dialogHelper) {
    injectDialogHandler(instance, dialogHelper);
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectPresenter(
      BaseActivity<ViewBinding, ViewModel> instance,
      ViewModel presenter) {
    injectViewModel(instance, presenter);
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectUsageTracker(
      BaseActivity<ViewBinding, ViewModel> instance,
      UsageTracker usageTracker) {
    injectConnectionManager(instance, usageTracker);
  }

  /**
   * This is the third way to set connectionManager, along with injectConnectionManager and
   * injectUsageTracker.
   */
  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectSpeakerController(
      BaseActivity<ViewBinding, ViewModel> instance,
      UsageTracker speakerController) {
    injectConnectionManager(instance, speakerController);
  }
}
