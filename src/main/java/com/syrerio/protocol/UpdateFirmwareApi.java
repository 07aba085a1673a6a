/*
 * Retrofit interface that fetches an access-code text file and a firmware descriptor parsed as
 * FirmwareInfo.
 */
package com.syrerio.protocol;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateFirmwareApi
{
	@GET( "avs_access.txt" )
	Single<ResponseBody> getAvsAccessCode();

	/**
	 * encoded = true keeps slashes in path, so "a/b" requests a/b/firmware_download.xml.
	 */
	@GET( "{path}/firmware_download.xml" )
	Single<FirmwareInfo> getFirmwareData( @Path( value = "path", encoded = true ) String path );
}
