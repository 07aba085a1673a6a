/*
 * Retrofit interface for the device's own HTTP pages: it lists the Wi-Fi networks the device can
 * see, reads the device name, and submits a network's credentials as a form. Each call yields one
 * RxJava Single.
 */
package com.syrerio.protocol;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DeviceApi
{
	@GET( "scanresult.asp" )
	Single<ScanResult> scanNetworks();

	@GET( "devicename.asp" )
	Single<ResponseBody> getDeviceName();

	/**
	 * The four arguments become the SSID, Passphrase, Security and Devicename form fields, sent
	 * URL-encoded in that order.
	 */
	@POST( "/goform/HandleSACConfiguration" )
	@FormUrlEncoded
	Single<ResponseBody> connectToNetwork( @Field( value = "SSID" ) String ssid,
							@Field( value = "Passphrase" ) String password,
							@Field( value = "Security" ) String security,
							@Field( value = "Devicename" ) String deviceName );
}
