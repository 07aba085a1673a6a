/*
 * Simple XML mapping of a firmware descriptor whose root element is content, read through
 * UpdateFirmwareApi.getFirmwareData.
 */
package com.syrerio.protocol;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root( name = "content" )
public class FirmwareInfo
{
	@Element( name = "fw_version" )
	private String fwVersion;

	@Element( name = "firmware" )
	private String firmware;

	@Element( name = "mcu_version" )
	private String mcuVersion;

	public String getFwVersion()
	{
		return fwVersion;
	}

	@Override
	public String toString()
	{
		// Joins the two version parts with a dot, so fw_version "1.4" and mcu_version "7" give
		// "1.4.7".
		return fwVersion + "." + mcuVersion;
	}

	public String getVersion()
	{
		return getFwVersion();
	}
}
