package com.syrerio.protocol;

import b.b.z;

import d.ak;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Both calls take the full request URL from the caller instead of a fixed relative path.
 */
public interface UpdateFirmwareStatusApi
{
	@GET
	z<ak> getFirmwareUpdateStatus( @Url String url );

	@GET
	z<ak> getFirmwareDownloadStatus( @Url String url );
}
