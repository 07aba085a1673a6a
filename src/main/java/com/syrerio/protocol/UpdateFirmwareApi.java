package com.syrerio.protocol;

import b.b.z;

import d.ak;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateFirmwareApi
{
	@GET( "avs_access.txt" )
	z<ak> getAvsAccessCode();

	/**
	 * With encoded set to true, the path goes into the URL as given, so it may contain slashes.
	 */
	@GET( "{path}/firmware_download.xml" )
	z<FirmwareInfo> getFirmwareData( @Path( value = "path", encoded = true ) String path );
}
