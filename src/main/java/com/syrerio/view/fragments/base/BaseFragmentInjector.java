/*
 * Static helpers that write BaseBindingFragment's package-private fields directly, from the same
 * package. Each inject*, setMessageRelay and injectChildFragmentInjector method forwards to one of
 * the four set* methods. Several names therefore assign the same field: three write toaster and
 * two write dialogs.
 */
package com.syrerio.view.fragments.base;

import dagger.android.DispatchingAndroidInjector;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

public final class BaseFragmentInjector<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> {

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void setViewModel(BaseBindingFragment<ViewBinding, ViewModel> instance, ViewModel viewModel) {
        // Writes the field directly rather than calling the fragment's public setViewModel, so a
        // subclass override of that method is not run.
        instance.viewModel = viewModel;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void setAndroidInjector(BaseBindingFragment<ViewBinding, ViewModel> instance, DispatchingAndroidInjector<Fragment> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void setToaster(BaseBindingFragment<ViewBinding, ViewModel> instance, MessageRelay toaster) {
        instance.toaster = toaster;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void setDialogs(BaseBindingFragment<ViewBinding, ViewModel> instance, DialogHelper dialogs) {
        instance.dialogs = dialogs;
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectChildFragmentInjector(BaseBindingFragment<ViewBinding, ViewModel> instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
        // Despite the name, this replaces androidInjector, the same injector that
        // supportFragmentInjector() returns for child fragments.
        setAndroidInjector(instance, childFragmentInjector);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void setMessageRelay(BaseBindingFragment<ViewBinding, ViewModel> instance, MessageRelay messageRelay) {
        // setMessageRelay, injectMessageRelay and injectUiEventSource all end up writing the same
        // toaster field, so the last call wins.
        setToaster(instance, messageRelay);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectMessageRelay(BaseBindingFragment<ViewBinding, ViewModel> instance, MessageRelay messageRelay) {
        setToaster(instance, messageRelay);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectUiEventSource(BaseBindingFragment<ViewBinding, ViewModel> instance, MessageRelay uiEventSource) {
        setToaster(instance, uiEventSource);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDialogHelper(BaseBindingFragment<ViewBinding, ViewModel> instance, DialogHelper dialogHelper) {
        // injectDialogHelper and injectDialogHandler both write dialogs, so the later call
        // overwrites the earlier one.
        setDialogs(instance, dialogHelper);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectDialogHandler(BaseBindingFragment<ViewBinding, ViewModel> instance, DialogHelper dialogHandler) {
        setDialogs(instance, dialogHandler);
    }

    public static <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectViewModel(BaseBindingFragment<ViewBinding, ViewModel> instance, ViewModel viewModel) {
        // Same effect as setViewModel: the field is assigned without any onBind or onUnbind call.
        setViewModel(instance, viewModel);
    }
}
