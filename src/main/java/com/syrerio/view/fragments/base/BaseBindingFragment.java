/*
 * Base for fragments that inflate a data-binding layout and drive it from a BaseViewModel. On
 * attach, Dagger injects the fields, including a view model that subclasses may swap for their
 * host's. The base then sets the screen title. onCreateView inflates the layout, then calls
 * bindViewModel, onBindingCreated, onViewReady and the model's onBind, in that order. onStop and
 * onDestroy release their own CompositeDisposable sets, and onDestroy also calls the model's
 * onUnbind.
 */
package com.syrerio.view.fragments.base;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

abstract public class BaseBindingFragment<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> extends Fragment implements HasSupportFragmentInjector {

    /**
     * Subclasses override this or setupViews, its other name.
     */
    protected void onBindingCreated(ViewBinding viewBinding) {
        // The default forwards to setupViews, so a subclass that overrides this method bypasses
        // setupViews.
        setupViews(viewBinding);
    }

    protected void setupViews(ViewBinding viewBinding) {
    }

    /**
     * Subclasses override this or bindView, its other name.
     */
    protected void bindViewModel(ViewBinding viewBinding, ViewModel viewModel) {
        bindView(viewBinding, viewModel);
    }

    protected void bindView(ViewBinding viewBinding, ViewModel viewModel) {
    }

    protected abstract int getLayoutResId();

    /**
     * Set only in onCreateView, so getBinding() returns null before the view is first created.
     */
    private ViewBinding binding;

    /**
     * These three package-private fields are also assigned directly by BaseFragmentInjector.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;

    @Inject
    MessageRelay toaster;

    @Inject
    DialogHelper dialogs;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return androidInjector;
    }

    /**
     * Subscriptions added here are released in clearStopDisposables, which onStop() calls before
     * super.onStop().
     */
    protected void addStopDisposable(Disposable disposable) {
        this.stopDisposables.add(disposable);
    }

    /**
     * Two containers keep their own release points: the stop set is cleared from onStop(), the
     * destroy set from onDestroy().
     */
    private final CompositeDisposable stopDisposables = new CompositeDisposable();
    private final CompositeDisposable destroyDisposables = new CompositeDisposable();

    protected void onPreCreate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate(savedInstanceState), so fields a subclass sets here already
        // exist when the superclass call and view creation run.
        onPreCreate();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so subclass onAttach(Activity) overrides, which
        // the support Fragment calls from super.onAttach, can already replace the injected view
        // model.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);

        // Any id of 0 or below, such as the default from getTitleResId, falls back to the
        // activity's default title. The host must be a BaseActivity, or getBaseActivity's cast
        // throws.
        int titleRedId = getTitleResId();
        if (titleRedId > 0) {
            getBaseActivity().setScreenTitle(titleRedId);
        } else {
            getBaseActivity().setScreenTitle(getBaseActivity().getDefaultTitleResId());
        }
    }

    @Inject
    ViewModel viewModel;

    public final ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned root view to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        bindViewModel(binding, viewModel);

        // Runs after bindViewModel, so setup code sees a binding that already holds the model.
        // getBinding() returns the same object passed here.
        onBindingCreated(binding);
        onViewReady();

        // The null check lets a fragment run without a model. onUnbind in clearDestroyDisposables
        // uses the same guard.
        if (getViewModel() != null) {
            getViewModel().onBind();
        }

        return getBinding().getRoot();
    }

    protected int getTitleResId() {
        return 0;
    }

    protected void onViewReady() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // onResumed is a hook fired from onStart, not from onResume.
        onResumed();
    }

    protected void onResumed() {
    }

    @Override
    public void onStop() {
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // usable, so subscriptions added after the next onStart are still tracked.
        clearStopDisposables();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unbinds the view model and releases destroy-scoped subscriptions before super.onDestroy().
        clearDestroyDisposables();

        super.onDestroy();
    }

    public void clearStopDisposables() {
        // This is public, so an owner can release stop-scoped subscriptions early. The container
        // stays reusable afterwards.
        stopDisposables.clear();
    }


    public void clearDestroyDisposables() {
        // onUnbind runs even when no view was created, because this is reached from onDestroy
        // rather than from view teardown.
        if (getViewModel() != null) {
            getViewModel().onUnbind();
        }

        destroyDisposables.clear();
    }

    public final ViewBinding getBinding() {
        return this.binding;
    }

    public final BaseActivity getBaseActivity() {
        // Returns null before attach or after detach, and throws ClassCastException if the host is
        // not a BaseActivity.
        return (BaseActivity) this.getActivity();
    }
}
