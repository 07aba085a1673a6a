/*
 * Publishes how many devices the monitor reports, once per activation. It waits for the first
 * non-empty device list and relays its size, or relays zero if none arrives within ten seconds.
 * Constructing the model also resets the firmware dialog preference.
 */
package com.syrerio.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import timber.log.Timber;

public class DeviceCountViewModel extends BaseViewModel {
  /**
   * BehaviorRelay keeps the latest count and replays it to each new subscriber, so a view that
   * binds after the count arrived still gets it.
   */
  private BehaviorRelay<Integer> deviceCount = BehaviorRelay.create();

  private DeviceMonitor deviceRepository;

  @Inject
  public DeviceCountViewModel(ResourceProvider resourceProvider,
                              MessageRelay messageRelay,
                              DeviceMonitor deviceMonitor,
                              AppPreferences prefs) {
    super(resourceProvider, messageRelay);
    this.deviceRepository = deviceMonitor;

    prefs.resetFirmwareDialog();
  }

  @Override
  public void onActivate() {
    super.onActivate();
    // Empty lists are filtered out, so zero reaches the relay only through the timeout fallback's
    // empty list. firstOrError takes a single value and ends, and the disposable is registered so
    // unbinding cancels a pending wait.
    this.addDisposable(
        deviceRepository.getDevicesObservable()
            .filter(devices -> !devices.isEmpty())
            .timeout(10000L, TimeUnit.MILLISECONDS, Observable.just(Collections.emptyList()))
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(devices -> deviceCount.accept(devices.size()), Timber::e)
    );
  }
}
