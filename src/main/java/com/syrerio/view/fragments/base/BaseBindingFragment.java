package com.syrerio.view.fragments.base;

import a.a.b_2;
import a.a.e_2;
import a.a.a.d_2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.j;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.b.a_2;

import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

/**
 * Base for data-bound screens. Subclasses supply the layout, the view-model binding and the setup
 * after binding. This class inflates the layout, binds it, and pairs the view model's onBind with
 * view creation and its onUnbind with clearDestroyDisposables.
 */
abstract public class BaseBindingFragment<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> extends j implements d_2 {

    protected abstract void onBindingCreated(ViewBinding viewBinding);

    protected abstract void bindViewModel(ViewBinding viewBinding, ViewModel viewModel);

    protected abstract int getLayoutResId();

    private ViewBinding binding;

    @Inject
    e_2<j> androidInjector;

    @Inject
    MessageRelay toaster;

    @Inject
    DialogHelper dialogs;

    @Override
    public b_2<j> f_() {
        // Returns the injected field as is. It stays null until something assigns it.
        return androidInjector;
    }

    /**
     * Subscriptions added here are released in clearStopDisposables, which e() calls before
     * super.e().
     */
    protected void addStopDisposable(b.b.b.b_2 disposable) {
        this.stopDisposables.a(disposable);
    }

    /**
     * Two containers keep their own release points: the stop set is cleared from e(), the destroy
     * set from y().
     */
    private final a_2 stopDisposables = new a_2();
    private final a_2 destroyDisposables = new a_2();

    protected void onPreCreate() {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Runs before super.a(savedInstanceState), so fields a subclass sets here already exist
        // when the superclass call and view creation run.
        onPreCreate();

        super.a(savedInstanceState);
    }

    @Override
    public void a(Context context) {
        a.a.a.a_2.a(this);

        super.a(context);

        // Any id above 0 is used as the title. Zero or a negative id falls back to the host's
        // default. The host must be a BaseActivity or the cast in getBaseActivity throws
        // ClassCastException.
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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the root is only returned here and is not added to container.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        // Order matters: the view model is bound before onBindingCreated and onViewReady run. It
        // is passed even if null; only onBind below is null-checked.
        bindViewModel(binding, viewModel);

        onBindingCreated(binding);
        onViewReady();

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
    public void d() {
        super.d();

        onResumed();
    }

    protected void onResumed() {
    }

    @Override
    public void e() {
        clearStopDisposables();

        super.e();
    }

    @Override
    public void y() {
        // Unbinds the view model and releases destroy-scoped subscriptions before super.y().
        clearDestroyDisposables();

        super.y();
    }

    public void clearStopDisposables() {
        stopDisposables.a();
    }


    /**
     * Counterpart to onBind in view creation, with the same null check.
     */
    public void clearDestroyDisposables() {
        if (getViewModel() != null) {
            getViewModel().onUnbind();
        }

        destroyDisposables.a();
    }

    public final ViewBinding getBinding() {
        return this.binding;
    }

    public final BaseActivity getBaseActivity() {
        return (BaseActivity) this.l();
    }
}
