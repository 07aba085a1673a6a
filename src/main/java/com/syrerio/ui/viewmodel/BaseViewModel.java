/*
 * Base class for data-binding view models. It holds the resource provider and message relay,
 * collects subscriptions in one composite so they can be cleared together, and exposes two
 * visibility properties that notify bindings by field id. The loading transformers register a
 * stream for clearing when it is subscribed and show the primary indicator until the stream ends.
 * onBind runs onActivate and onUnbind clears the subscriptions, so subclasses start work in
 * onActivate and expect it to be cancelled on unbind.
 */
package com.syrerio.ui.viewmodel;

import android.databinding.BaseObservable;
import android.view.View;

import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

public class BaseViewModel extends BaseObservable {
  private ResourceProvider navigator;
  private MessageRelay notifier;
  /**
   * clear() disposes everything added but leaves the composite usable, so a later onActivate can
   * add new subscriptions after an unbind.
   */
  private CompositeDisposable disposables;

  private int primaryVisibility = View.GONE;
  private int secondaryVisibility = View.GONE;

  public BaseViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
    this.navigator = resourceProvider;
    this.notifier = messageRelay;
    this.disposables = new CompositeDisposable();
  }

  protected ResourceProvider getNavigator() {
    return navigator;
  }

  protected MessageRelay getNotifier() {
    return notifier;
  }

  /**
   * A null or empty message shows nothing, so an error whose getMessage() returns null is dropped
   * silently.
   */
  protected void showError(String message) {
    if (message != null && !message.isEmpty()) notifier.showToast(message);
  }

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  public void clearDisposables() {
    disposables.clear();
  }

  public void onActivate() {
    // Override to customize
  }

  public int getPrimaryVisibility() {
    return primaryVisibility;
  }

  public void setPrimaryVisible(boolean visible) {
    primaryVisibility = visible ? View.VISIBLE : View.GONE;
    this.notifyPropertyChanged(109);
  }

  public int getSecondaryVisibility() {
    return secondaryVisibility;
  }

  protected void setSecondaryVisible(boolean visible) {
    secondaryVisibility = visible ? View.VISIBLE : View.GONE;
    this.notifyPropertyChanged(63);
  }

  public int getLayoutMode() {
    // Returns 5 only when a subclass overrides isTablet to return true; with the default here it
    // is 4.
    return isTablet() ? 5 : 4;
  }

  protected boolean isTablet() {
    return false;
  }

  /**
   * Unlike the Completable and Single forms, this one hides the indicator on the first item, so a
   * long-lived stream shows it only until something arrives.
   */
  protected <T> ObservableTransformer<T, T> loadingTransformer() {
    // Subscribing registers the disposable for clearing and shows the primary indicator. It is
    // hidden again on the first item, on completion, on error or on dispose.
    return upstream -> upstream
        .doFinally(() -> setPrimaryVisible(false))
        .doOnSubscribe(disposable -> {
          addDisposable(disposable);
          setPrimaryVisible(true);
        })
        .doOnComplete(() -> setPrimaryVisible(false))
        .doOnNext((o) -> setPrimaryVisible(false));
  }

  protected CompletableTransformer loadingCompletable() {
    // doFinally runs on complete, error or dispose, so the indicator cannot stay visible after the
    // Completable stops for any reason.
    return upstream -> upstream
        .doOnSubscribe(disposable -> {
          addDisposable(disposable);
          setPrimaryVisible(true);
        })
        .doFinally(() -> setPrimaryVisible(false));
  }

  protected <T> SingleTransformer<T, T> loadingSingle() {
    // Same as loadingCompletable; a Single's success, error or dispose all pass through doFinally
    // and hide the indicator.
    return upstream -> upstream
        .doOnSubscribe(disposable -> {
          addDisposable(disposable);
          setPrimaryVisible(true);
        })
        .doFinally(() -> setPrimaryVisible(false));
  }

  // The names the bindings and fragments use for the members above.

  public int getLoadingVisibility() {
    return getPrimaryVisibility();
  }

  public int getStatusVisibility() {
    return getSecondaryVisibility();
  }

  protected ResourceProvider getResourceProvider() {
    return getNavigator();
  }

  public void onBind() {
    // Binding starts the subclass's work; NavigationViewModel relies on the matching onUnbind
    // clearing to subscribe again on the next bind.
    onActivate();
  }

  public void onUnbind() {
    clearDisposables();
  }
}
