package com.syrerio.ui;

import b.b.q;

import com.c.b.b_2;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceCountViewModel extends BaseViewModel {
  private b_2<Integer> deviceCount = b_2.a();

  private DeviceMonitor deviceRepository;

  @Inject
  public DeviceCountViewModel(ResourceProvider resourceProvider,
                              MessageRelay messageRelay,
                              DeviceMonitor deviceMonitor,
                              AppPreferences prefs) {
    super(resourceProvider, messageRelay);
    this.deviceRepository = deviceMonitor;

    // The firmware dialog preference is reset every time this view model is constructed.
    prefs.resetFirmwareDialog();
  }

  @Override
  public void onActivate() {
    super.onActivate();
    // Empty lists are filtered out, so the count comes from the first non-empty list. If none
    // arrives within 10 seconds, the empty fallback list is used and 0 is posted. Only one value
    // is ever taken.
    this.addDisposable(
        deviceRepository.getDevicesObservable()
            .filter(devices -> !devices.isEmpty())
            .timeout(10000L, TimeUnit.MILLISECONDS, q.just(Collections.emptyList()))
            .firstOrError()
            .a(b.b.a.b.a_2.a())
            .a(devices -> deviceCount.b(devices.size()), f.a.a_2::a)
    );
  }
}
