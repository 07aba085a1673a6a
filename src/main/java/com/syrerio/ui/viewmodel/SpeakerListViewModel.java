/*
 * Maps discovered devices to SoundGroupDevice display models for speaker lists, and finds devices
 * again by the id those models carry. The id is the device address as a string, so both lookups
 * scan the monitor's current device list on each call and return null when no address matches.
 * Each model gets two speaker images chosen by exact model name, plus a battery icon when the
 * device has battery information. A null device list gives an empty result.
 */
package com.syrerio.ui.viewmodel;

import android.graphics.drawable.Drawable;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.MessageRelay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpeakerListViewModel extends BaseViewModel {
  protected final SoundGroupRegistry playerRepository;
  private final DeviceMonitor deviceRepository;

  protected BehaviorRelay<Boolean> loading = BehaviorRelay.create();
  protected List<Device2> selectedDevices = new ArrayList<>();

  @Inject
  public SpeakerListViewModel(ResourceProvider resourceProvider,
                              MessageRelay messageRelay,
                              SoundGroupRegistry playerRepository,
                              DeviceMonitor deviceRepository) {
    super(resourceProvider, messageRelay);
    this.playerRepository = playerRepository;
    this.deviceRepository = deviceRepository;
  }

  public Observable<Boolean> getLoading() {
    return loading;
  }

  protected List<SoundGroupDevice> toSoundGroupDevices(List<Device2> devices) {
    List<SoundGroupDevice> mapped = new ArrayList<>();

    if (devices != null) {
      for (Device2 device : devices) {
        mapped.add(toSoundGroupDevice(device));

        // If the only one-member in the group is the master, then the only speaker should be crowned as such
        if (devices.size() == 1) mapped.get(0).setMaster(true);
      }
    }

    return mapped;
  }

  protected Device2 findDevice(SoundGroupDevice device) {
    for (Device2 target : deviceRepository.getDevices()) {
      // Linear scan in the monitor's order; the first device whose address string equals the model
      // id is returned.
      if (target.getAddress().toString().equals(device.getId())) return target;
    }

    return null;
  }

  protected Device2 findDeviceById(String id) {
    for (Device2 target : deviceRepository.getDevices()) {
      if (target.getAddress().toString().equals(id)) return target;
    }

    return null;
  }

  protected SoundGroupDevice toSoundGroupDevice(Device2 device) {
    DeviceSupport.isOutputActive(device);

    // The first image is the _small variant (small false) and the second the _smallest variant.
    // For models with a single image, both are the same drawable.
    return new SoundGroupDevice(
        device.getAddress().toString(),
        device.getName(),
        device.getModel().getModelName(),
        getSpeakerDrawable(device.getModel().getModelName(), false),
        getSpeakerDrawable(device.getModel().getModelName(), true),
        getDeviceIcon(device),
        device.getDdmsMode().getMode(),
        device.getDdmsMode().getChannel(),
        DeviceSupport.isInputActive(device)
    );
  }

  /**
   * Same mapping as toSoundGroupDevices, but a lone device is not marked master.
   */
  protected List<SoundGroupDevice> toSoundGroupDevicesNoMaster(List<Device2> devices) {
    List<SoundGroupDevice> mapped = new ArrayList<>();

    if (devices != null) {
      for (Device2 device : devices) {
        mapped.add(toSoundGroupDevice(device));
      }
    }

    return mapped;
  }

  protected Drawable getSpeakerDrawable(String model, boolean small) {
    // A switch on a String throws NullPointerException for a null model name. Names outside these
    // cases return null, and only exact, case-sensitive matches pick an image.
    switch (model) {
      case "Model One Digital":
        return getNavigator().getDrawable(small ? R.drawable.speaker_model_one_smallest :
            R.drawable.speaker_model_one_small);
      case "ConX":
        return getNavigator().getDrawable(small ? R.drawable.speaker_model_conx_smallest :
            R.drawable.speaker_model_conx_small);
      case "Sub":
        return getNavigator().getDrawable(small ? R.drawable.speaker_model_sub_smallest :
            R.drawable.speaker_model_sub_small);
      case "Orb/Sphera":
        return getNavigator().getDrawable(small ? R.drawable.speaker_model_orb_smallest :
            R.drawable.speaker_model_orb_small);
      case "Cube":
        return getNavigator().getDrawable(small ? R.drawable.speaker_model_cube_smallest :
            R.drawable.speaker_model_cube_small);
      case "Model CD":
        return getNavigator().getDrawable(R.drawable.speaker_model_cd);
      case "Music System Home":
        return getNavigator().getDrawable(R.drawable.speaker_model_system);
      default:
        return null;
    }
  }

  private android.graphics.drawable.Drawable getDeviceIcon(Device2 device) {
    // No icon when the device or its battery information is null, or when the utility returns -1
    // for that battery state.
    if (device != null && device.getBatteryInfo() != null) {
      int iconResource = UiUtils.getBatteryIconRes(device.getBatteryInfo());
      if (iconResource != -1) return getNavigator().getDrawable(iconResource);
    }

    return null;
  }
}
