/*
 * Gson mapping of the network scan reply, whose Items array becomes the list of ScannedNetwork
 * entries.
 */
package com.syrerio.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanResult
{
	@SerializedName( "Items" )
	private List<ScannedNetwork> networks;

	public List<ScannedNetwork> getNetworks()
	{
		return networks;
	}
}
