/*
 * Retrofit interface that polls firmware update and download status, each at a full URL the caller
 * passes.
 */
package com.syrerio.protocol;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpdateFirmwareStatusApi
{
	@GET
	Single<ResponseBody> getFirmwareUpdateStatus( @Url String url );

	@GET
	Single<ResponseBody> getFirmwareDownloadStatus( @Url String url );
}
