/*
 * Base class for the app's data-binding activities. In onCreate, Dagger fills the injected fields.
 * onCreate then sets the content view, configures an optional toolbar and calls the subclass hooks
 * in a fixed order (initExtras, bindViewModel, initBinding, initViews) before calling onActivate
 * on the view model when it is not null. Each onStart subscribes the MessageRelay request streams
 * to DialogHelper and calls bindEvents; onStop clears those subscriptions, and onDestroy clears
 * the view model's disposables and the destroy group. Many hooks have several names that delegate
 * down a chain, so a subclass may override any link. A shared UsageTracker drives a rating dialog
 * while requiresConnection returns true.
 */
package com.syrerio.view.activities.base;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

/**
 * ViewBinding is the binding generated for getLayoutId's layout. ViewModel is the injected
 * instance that bindViewModel hands to it.
 */
public abstract class BaseActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> extends AppCompatActivity implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    MessageRelay uiEventSource;
    @Inject
    DialogHelper dialogHandler;
    /**
     * Injected rather than created here. onCreate and onDestroy still null-check it before calling
     * it.
     */
    @Inject
    protected ViewModel viewModel;
    @Inject
    protected UsageTracker connectionManager;
    /**
     * Assigned in onCreate from DataBindingUtil.setContentView and null before that.
     */
    protected ViewBinding binding;
    /**
     * Chosen once in onCreate. finish reads it for the closing animations, so finish relies on
     * onCreate having assigned it.
     */
    protected ActivityTransition transition;

    /**
     * Set only when the layout has a view with id toolbar. While it is null, the title and
     * navigation setters do nothing.
     */
    private Toolbar toolbar;

    /**
     * One group per release point: destroyDisposables has clear() called in onDestroy.
     * stopDisposables and pauseDisposables both have it called in onStop, as there is no onPause
     * override.
     */
    private final CompositeDisposable destroyDisposables = new CompositeDisposable();
    private final CompositeDisposable stopDisposables = new CompositeDisposable();
    private final CompositeDisposable pauseDisposables = new CompositeDisposable();

    /**
     * Fragments that use Dagger's support injection ask their host activity for this injector.
     */
    @Override public  AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    protected void addStopDisposable(Disposable disposable) {
        stopDisposables.add(disposable);
    }

    protected void addDestroyDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    protected void addPauseDisposable(Disposable disposable) {
        pauseDisposables.add(disposable);
    }

    // Other names subclasses use: subscriptions made while started (bindEvents and its other
    // names) end in onStop, those of initViews in onDestroy.
    protected void addDisposable(Disposable disposable) {
        addStopDisposable(disposable);
    }

    /**
     * Subscriptions added here join the pause group, which onStop also clears.
     */
    protected void addEventDisposable(Disposable disposable) {
        addPauseDisposable(disposable);
    }

    protected void addViewDisposable(Disposable disposable) {
        addDestroyDisposable(disposable);
    }

    protected View.OnClickListener getNavigationClickListener() {
        return (view) -> onBackPressed();
    }

    /**
     * The default chain is createTransition, createScreenController, createPresenter and then
     * DefaultActivityTransition. Overriding any link changes the open and close animations.
     */
    protected ActivityTransition createTransition() {
        return createScreenController();
    }

    // Other names of createTransition that subclasses override.
    protected ActivityTransition createScreenController() {
        return createPresenter();
    }

    protected ActivityTransition createPresenter() {
        return new DefaultActivityTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because createTransition, bindViewModel and the connection check
        // all read injected fields.
        AndroidInjection.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        transition = createTransition();
        // The opening animation pair comes from the transition chosen on the line above.
        overridePendingTransition(transition.openEnterAnimation(), transition.openExitAnimation());
        // initExtras runs before super.onCreate and before the layout exists, so the values it
        // reads are ready for bindViewModel and initBinding.
        initExtras();
        super.onCreate(savedInstanceState);
        // getLayoutId must name a data-binding layout. Its default of 0 is no layout, so
        // subclasses override it or getLayoutResId.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // findViewById returns null when the layout has no toolbar id, and setupToolbar then
        // leaves the action bar alone.
        setupToolbar((Toolbar) binding.getRoot().findViewById(R.id.toolbar));
        bindViewModel(binding, viewModel);
        initBinding(binding);
        initViews();
        if (getViewModel() != null) {
            // Called once per onCreate, after initViews has run.
            getViewModel().onActivate();
        }

        // The rating popup subscription goes into the destroy group; a true answer from the rating
        // dialog is recorded through markRated().
        if (requiresConnection()) {
            // The subscription is made once per onCreate and its Disposable goes to the destroy
            // group. Every emission opens the rating dialog, whatever its boolean value.
            connectionManager.observePopup().doOnSubscribe(this::addDestroyDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> dialogHandler.showRatingDialog(this, justRateClicked -> {
                        if (justRateClicked) connectionManager.markRated();
                    }));
        }

        // Errors of type UndeliverableException go to Timber.e; any other error is passed to the current
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> {
            // The RxJava error handler is process-wide, so each activity's onCreate installs it
            // again and the latest one stays in place.
            if (error instanceof UndeliverableException) {
                Timber.e(error);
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
        // have clear() called in onStop.
        bindStreams();
        // bindEvents runs after bindStreams, so subclass subscriptions made there start after the
        // dialog streams.
        bindEvents();
        if(requiresConnection()) {
            // The popup observer from onCreate is already subscribed when this check runs.
            connectionManager.checkPopupDue();
        }
    }

    @Override
    protected void onStop() {
        // CompositeDisposable.clear disposes every member but leaves the group usable, so the next
        // onStart can add to it again.
        pauseDisposables.clear();
        stopDisposables.clear();
        if(requiresConnection()) {
            // Usage is recorded on every stop while requiresConnection is true.
            connectionManager.recordUsage();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (getViewModel() != null) {
            // The view model's disposables are cleared before the activity's own destroy group.
            getViewModel().clearDisposables();
        }
        destroyDisposables.clear();
        super.onDestroy();
    }

    @Override public void finish() {
        super.finish();
        // The closing animation pair is applied right after super.finish.
        overridePendingTransition(transition.closeEnterAnimation(), transition.closeExitAnimation());
    }

    /**
     * Runs on every onStart. Each doOnSubscribe puts the Disposable in the pause group, so onStop
     * ends all of these and a stopped activity gets no dialog requests. Errors go to Timber
     * instead of RxJava's global handler.
     */
    private void bindStreams() {
        uiEventSource.toastMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> dialogHandler.showToast(message), Timber::e);

        uiEventSource.yesNoRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> dialogHandler.askYesNo(param.first, param.second), Timber::e);

        uiEventSource.messages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> dialogHandler.showMessage(param.first, param.second), Timber::e);

        uiEventSource.buttonMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dialog -> dialogHandler
                        .showMessageWithButton(dialog.title, dialog.message, dialog.buttonText, dialog.action), Timber::e);

        uiEventSource.callbackMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call -> dialogHandler
                        .showMessageWithCallback(call.first.first, call.first.second, call.second), Timber::e);

        uiEventSource.settingsDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopId -> dialogHandler.showSettingsDialog(shopId), Timber::e);

        uiEventSource.spannableMessages()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> dialogHandler.showSpannableMessage(request.first, request.second), Timber::e);

        uiEventSource.loginDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> dialogHandler.showLoginDialog(request.first, request.second), Timber::e);

        uiEventSource.searchDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> dialogHandler.showSearchDialog(query), Timber::e);

        uiEventSource.addToPlaylistRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> dialogHandler.showAddToPlaylistDialog(request.first, request.second), Timber::e);

        uiEventSource.playlistNameRequests()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> dialogHandler.showPlaylistNameDialog(request.first, request.second), Timber::e);

        // Unlike the other pair streams, this one passes second before first to showMapDialog.
        uiEventSource.mapDialogs()
                .doOnSubscribe(this::addPauseDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> dialogHandler.showMapDialog(request.second, request.first), Timber::e);
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            // A zero inset with navigation puts the title directly after the back icon.
            this.toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
            // setTitle takes the int from getActionBarDisplayOptions as a string resource id. By
            // default that chains to getTitleResId.
            getSupportActionBar().setTitle(getActionBarDisplayOptions());
            // setDisplayOptions replaces every option flag with the mask, which by default shows
            // only the title.
            getSupportActionBar().setDisplayOptions(getActionBarDisplayMask());
            // hasNavigation is true by default, so the back icon is shown unless a subclass
            // overrides it.
            setNavigationEnabled(hasNavigation());
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected void setNavigationEnabled(boolean enabled) {
        // Both the toolbar and the action bar are required. Turning navigation off clears the home
        // flags but leaves any icon and listener already set.
        if (getToolbar() != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
            getSupportActionBar().setDisplayShowHomeEnabled(enabled);
            if (enabled) {
                getToolbar().setNavigationIcon(getNavigationIconRes());
                // By default a tap calls onBackPressed through getNavigationClickListener.
                getToolbar().setNavigationOnClickListener(getNavigationClickListener());
            }
        }
    }

    public void setTitleResId(int resId) {
        // Ids of 0 or below are ignored, as are calls made before a toolbar exists.
        if (toolbar != null && resId > 0) {
            toolbar.setTitle(resId);
        }
    }

    public void setTitleText(String text) {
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

    protected int getLayoutId() {
        // getLayoutId delegates to getLayoutResId, which returns 0 unless overridden.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Subclasses override this or one of its other names, each called here.
     */
    protected void initBinding(ViewBinding binding) {
        // The four hooks run in this order, once per onCreate, and each is empty by default.
        onBindingCreated(binding);
        setupContent(binding);
        setupView(binding);
        setupViews(binding);
    }

    protected void onBindingCreated(ViewBinding binding) {
    }

    protected void setupContent(ViewBinding binding) {
    }

    protected void setupView(ViewBinding binding) {
    }

    protected void setupViews(ViewBinding binding) {
    }

    protected void bindViewModel(ViewBinding binding, ViewModel viewModel) {
        bindData(binding, viewModel);
    }

    protected void bindData(ViewBinding binding, ViewModel viewModel) {
    }

    protected void bindEvents() {
        // Both hooks run on every onStart, so subscriptions made in them should join the stop or
        // pause group to end in onStop.
        subscribeToViewModel();
        observeEvents();
    }

    protected void subscribeToViewModel() {
    }

    protected void observeEvents() {
    }

    protected boolean requiresConnection() {
        // While this is true, onCreate subscribes to the rating popup, onStart calls checkPopupDue
        // and onStop calls recordUsage.
        return true;
    }

    protected boolean hasNavigation() {
        return true;
    }

    public int getActionBarDisplayOptions() {
        // By default getActionBarDisplayOptions returns getTitleResId, which is 0.
        return getTitleResId();
    }

    /**
     * The title of the screen: subclasses override this or getActionBarDisplayOptions.
     */
    public int getTitleResId() {
        return 0;
    }

    public int getDefaultTitleResId() {
        return getActionBarDisplayOptions();
    }

    public void setScreenTitle(int resId) {
        setTitleResId(resId);
    }

    protected int getActionBarDisplayMask() {
        // Only the title flag is set, so the home and logo options are off unless
        // setNavigationEnabled turns home on.
        return ActionBar.DISPLAY_SHOW_TITLE;
    }

    protected int getNavigationIconRes() {
        return R.drawable.icn_toolbar_back;
    }

    protected void initExtras() {
        // The default delegates to readIntentExtras, which is empty.
        readIntentExtras();
    }

    protected void readIntentExtras() {
    }

    /**
     * Runs in onCreate after initBinding and before onActivate.
     */
    protected void initViews() {
    }
}
