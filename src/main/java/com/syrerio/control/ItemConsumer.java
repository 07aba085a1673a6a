package com.syrerio.control;

import b.b.d.g;

import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.message.BatteryInformation;

/**
 * Forwards each received item to the target device as its battery information.
 */
final class ItemConsumer implements g {
  private final Device2 target;

  private ItemConsumer(Device2 device) {
    this.target = device;
  }

  static g create(Device2 device) {
    return new ItemConsumer(device);
  }

  @Override
  public void b(Object item) {
    // Each item is cast to BatteryInformation, so any other type throws ClassCastException.
    target.setBatteryInfo((BatteryInformation) item);
  }
}
