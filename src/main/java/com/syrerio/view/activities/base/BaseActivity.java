package com.syrerio.view.activities.base;

import a.a.a.d_2;
import a.a.e_2;

import android.databinding.ViewDataBinding;
import android.databinding.f_2;
import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v7.app.c_2;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.syrerio.R;
import com.syrerio.playback.UsageTracker;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.DefaultActivityTransition;

import javax.inject.Inject;

/**
 * Shared base for activities. It builds the data binding from getLayoutId(), wires an optional
 * toolbar, shows dialogs requested through MessageRelay and keeps subscriptions in lifecycle
 * groups. Subclasses customise it through the hooks at the bottom.
 */
public abstract class BaseActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> extends c_2 implements d_2 {
    @Inject
    e_2<j> fragmentInjector;
    @Inject
    MessageRelay uiEventSource;
    @Inject
    DialogHelper dialogHandler;
    @Inject
    protected ViewModel viewModel;
    @Inject
    protected UsageTracker connectionManager;
    protected ViewBinding binding;
    protected ActivityTransition transition;

    private Toolbar toolbar;

    /**
     * One group per release point: destroyDisposables has a() called in onDestroy. stopDisposables
     * and pauseDisposables both have it called in onStop, as there is no onPause override.
     */
    private final b.b.b.a_2 destroyDisposables = new b.b.b.a_2();
    private final b.b.b.a_2 stopDisposables = new b.b.b.a_2();
    private final b.b.b.a_2 pauseDisposables = new b.b.b.a_2();

    @Override public  a.a.b_2<j> f_() {
        return fragmentInjector;
    }

    protected void addStopDisposable(b.b.b.b_2 disposable) {
        stopDisposables.a(disposable);
    }

    protected void addDestroyDisposable(b.b.b.b_2 disposable) {
        destroyDisposables.a(disposable);
    }

    protected void addPauseDisposable(b.b.b.b_2 disposable) {
        pauseDisposables.a(disposable);
    }

    protected View.OnClickListener getNavigationClickListener() {
        return (view) -> onBackPressed();
    }

    protected ActivityTransition createTransition() {
        return new DefaultActivityTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        a.a.a_2.a(this);
        // Keeps the soft keyboard hidden when the activity opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // finish() reads transition, so it is created here, first among the steps that subclasses
        // can affect.
        transition = createTransition();
        overridePendingTransition(transition.openEnterAnimation(), transition.openExitAnimation());
        // Runs before super.onCreate and before binding, so subclasses can read intent extras here
        // and use them in bindViewModel, initBinding and initViews.
        initExtras();
        super.onCreate(savedInstanceState);
        binding = f_2.a(this, getLayoutId());
        // Layouts without R.id.toolbar give null here, which setupToolbar ignores.
        setupToolbar((Toolbar) binding.e().findViewById(R.id.toolbar));
        // Order matters. bindViewModel runs after the toolbar is set up, so a subclass may change
        // navigation there (MenuNavigationActivity does). initBinding and then initViews follow.
        bindViewModel(binding, viewModel);
        initBinding(binding);
        initViews();
        if (getViewModel() != null) {
            getViewModel().onActivate();
        }

        // The rating popup subscription goes into the stop group; a true answer from the rating
        // dialog is recorded through markRated().
        if (requiresConnection()) {
            connectionManager.observePopup().doOnSubscribe(this::addStopDisposable)
                    .observeOn(b.b.a.b.a_2.a())
                    .subscribe(aBoolean -> dialogHandler.showRatingDialog(this, justRateClicked -> {
                        if (justRateClicked) connectionManager.markRated();
                    }));
        }

        // Errors of type b.b.c.f_2 go to f.a.a_2.a; any other error is passed to the current
        // thread's uncaught-exception handler.
        b.b.h.a_2.a(error -> {
            if (error instanceof b.b.c.f_2) {
                f.a.a_2.a(error);
            } else {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), error);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Streams and events are subscribed on every onStart; the pause and stop groups they join
        // have a() called in onStop.
        bindStreams();
        bindEvents();
        if(requiresConnection()) {
            connectionManager.checkPopupDue();
        }
    }

    @Override
    protected void onStop() {
        // Both groups run before super.onStop(). recordUsage here pairs with checkPopupDue in
        // onStart.
        pauseDisposables.a();
        stopDisposables.a();
        if(requiresConnection()) {
            connectionManager.recordUsage();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view model is cleared before this activity's own destroy group.
        if (getViewModel() != null) {
            getViewModel().clearDisposables();
        }
        destroyDisposables.a();
        super.onDestroy();
    }

    @Override public void finish() {
        super.finish();
        // Must follow super.finish() so the close animation from transition replaces the default
        // one.
        overridePendingTransition(transition.closeEnterAnimation(), transition.closeExitAnimation());
    }

    private void bindStreams() {
        uiEventSource.toastMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(message -> dialogHandler.showToast(message), f.a.a_2::a);

        uiEventSource.yesNoRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(param -> dialogHandler.askYesNo(param.first, param.second), f.a.a_2::a);

        uiEventSource.messages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(param -> dialogHandler.showMessage(param.first, param.second), f.a.a_2::a);

        uiEventSource.buttonMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .subscribeOn(b.b.a.b.a_2.a())
                .subscribe(dialog -> dialogHandler
                        .showMessageWithButton(dialog.title, dialog.message, dialog.buttonText, dialog.action), f.a.a_2::a);

        uiEventSource.callbackMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(call -> dialogHandler
                        .showMessageWithCallback(call.first.first, call.first.second, call.second), f.a.a_2::a);

        uiEventSource.settingsDialogs()
                .doOnSubscribe(this::addDestroyDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(shopId -> dialogHandler.showSettingsDialog(shopId), f.a.a_2::a);

        uiEventSource.spannableMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(request -> dialogHandler.showSpannableMessage(request.first, request.second), f.a.a_2::a);

        uiEventSource.loginDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(request -> dialogHandler.showLoginDialog(request.first, request.second), f.a.a_2::a);

        uiEventSource.searchDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(query -> dialogHandler.showSearchDialog(query), f.a.a_2::a);

        uiEventSource.addToPlaylistRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(request -> dialogHandler.showAddToPlaylistDialog(request.first, request.second), f.a.a_2::a);

        uiEventSource.playlistNameRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(request -> dialogHandler.showPlaylistNameDialog(request.first, request.second), f.a.a_2::a);

        // showMapDialog takes request.second before request.first, the reverse of the other pair
        // requests.
        uiEventSource.mapDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(b.b.a.b.a_2.a())
                .subscribe(request -> dialogHandler.showMapDialog(request.second, request.first), f.a.a_2::a);
    }

    /**
     * Does nothing when the layout has no toolbar. getToolbar() then stays null and
     * setNavigationEnabled has no effect.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            // Removes the extra start inset shown with a navigation icon, so the title sits right
            // after the icon.
            this.toolbar.setContentInsetStartWithNavigation(0);
            a(toolbar);
            g().a(getActionBarDisplayOptions());
            g().b(getActionBarDisplayMask());
            setNavigationEnabled(hasNavigation());
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Disabling does not remove an icon or click listener set by an earlier call.
     */
    protected void setNavigationEnabled(boolean enabled) {
        if (getToolbar() != null && g() != null) {
            g().b(enabled);
            g().a(enabled);
            if (enabled) {
                getToolbar().setNavigationIcon(getNavigationIconRes());
                getToolbar().setNavigationOnClickListener(getNavigationClickListener());
            }
        }
    }

    public void setTitleResId(int resId) {
        // Zero and negative ids are ignored, as is a missing toolbar.
        if (toolbar != null && resId > 0) {
            toolbar.setTitle(resId);
        }
    }

    public void setTitleText(String text) {
        // Null is ignored; an empty string still replaces the title.
        if (toolbar != null && text != null) {
            toolbar.setTitle(text);
        }
    }

    public final ViewBinding getBinding() {
        return binding;
    }

    public final ViewModel getViewModel() {
        return viewModel;
    }

    protected DialogHelper getDialogHandler() {
        return dialogHandler;
    }

    protected abstract int getLayoutId();

    protected abstract void initBinding(ViewBinding binding);

    protected abstract void bindViewModel(ViewBinding binding, ViewModel viewModel);

    protected void bindEvents() {
    }

    /**
     * Default true: the rating popup and usage recording run unless a subclass returns false.
     */
    protected boolean requiresConnection() {
        return true;
    }

    protected boolean hasNavigation() {
        return true;
    }

    public int getActionBarDisplayOptions() {
        return 0;
    }

    protected int getActionBarDisplayMask() {
        return 0;
    }

    protected int getNavigationIconRes() {
        return R.drawable.icn_toolbar_back;
    }

    protected void initExtras() {
    }

    protected void initViews() {
    }
}
