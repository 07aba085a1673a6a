/*
 * Sets the resourceServer field of a SystemService, letting injection code fill it from outside
 * that class.
 */
package com.syrerio.protocol.dlna.service;

import com.syrerio.protocol.dlna.resource.JettyResourceServer;

public final class ServerInjector
{
  public static void injectServer(SystemService instance, JettyResourceServer member)
  {
    instance.resourceServer = member;
  }
}
