/*
 * Gson mapping of one scanned Wi-Fi network, whose SSID is returned HTML-decoded while Security is
 * returned as received.
 */
package com.syrerio.protocol;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class ScannedNetwork
{
	@SerializedName( "SSID" )
	private String ssid;

	@SerializedName( "Security" )
	private String security;

	public String getSsid()
	{
		return getDecodedSsid();
	}

	public String getSecurity()
	{
		return security;
	}

	@Override
	public String toString()
	{
		return getDecodedSsid();
	}

	// the SSID arrives HTML-encoded
	private String getDecodedSsid()
	{
		// Decodes again on every call, so "A&amp;B" comes back as "A&B" from both getSsid and
		// toString.
		return Html.fromHtml( ssid ).toString();
	}
}
