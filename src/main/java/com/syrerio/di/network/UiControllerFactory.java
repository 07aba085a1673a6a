/*
 * Produces the ControlViewModel by fetching the SoundGroupController from its provider and passing
 * it to the static ServiceModule.provideUiController. Resolving that provider may build the whole
 * controller chain. Each get call runs the module method again.
 */
package com.syrerio.di.network;

import com.syrerio.control.SoundGroupController;
import com.syrerio.utils.ui.ControlViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiControllerFactory implements Factory {
  private final Provider<SoundGroupController> coreServiceProvider;

  public UiControllerFactory(Provider<SoundGroupController> coreServiceProvider) {
    this.coreServiceProvider = coreServiceProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ControlViewModel provideInstance() {
    return proxyProvideUiController(coreServiceProvider.get());
  }

  public static UiControllerFactory create(Provider<SoundGroupController> coreServiceProvider) {
    return new UiControllerFactory(coreServiceProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static ControlViewModel proxyProvideUiController(SoundGroupController coreService) {
    return Preconditions.checkNotNull(
        ServiceModule.provideUiController(coreService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
