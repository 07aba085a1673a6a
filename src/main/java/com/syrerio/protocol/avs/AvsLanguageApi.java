/*
 * Retrofit call that loads available-languages.json as a list of AvsLocale entries. The leading
 * slash resolves from the base URL's host root.
 */
package com.syrerio.protocol.avs;

import io.reactivex.Single;

import com.syrerio.model.geo.AvsLocale;

import java.util.List;

import retrofit2.http.GET;

public interface AvsLanguageApi {
    @GET("/msy/avs/available-languages.json")
    Single<List<AvsLocale>> fetchLocales();
}
