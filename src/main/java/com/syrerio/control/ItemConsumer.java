/*
 * Wraps a device in an RxJava consumer that casts each received item to battery information and
 * stores it on that device, so an item of any other type throws ClassCastException.
 */
package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.message.BatteryInformation;

final class ItemConsumer implements Consumer {
  private final Device2 target;

  private ItemConsumer(Device2 device) {
    this.target = device;
  }

  static Consumer create(Device2 device) {
    return new ItemConsumer(device);
  }

  @Override
  public void accept(Object item) {
    target.setBatteryInfo((BatteryInformation) item);
  }
}
