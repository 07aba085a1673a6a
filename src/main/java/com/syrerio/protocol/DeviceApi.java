package com.syrerio.protocol;

import b.b.z;

import d.ak;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DeviceApi
{
	@GET( "scanresult.asp" )
	z<ScanResult> scanNetworks();

	@GET( "devicename.asp" )
	z<ak> getDeviceName();

	/**
	 * The field names SSID, Passphrase, Security and Devicename must match the device's form
	 * exactly, or the setting is not applied.
	 */
	@POST( "/goform/HandleSACConfiguration" )
	@FormUrlEncoded
	z<ak> connectToNetwork( @Field( value = "SSID" ) String ssid,
							@Field( value = "Passphrase" ) String password,
							@Field( value = "Security" ) String security,
							@Field( value = "Devicename" ) String deviceName );
}
