/*
 * Builds Retrofit clients for the more-apps endpoint, GET /apps, whose response reaches the caller
 * as a MoreAppsResponse through the given Callback.
 */
package com.va.beachphotoframe.WebService;

import com.va.beachphotoframe.model.MoreAppsResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;

/**
 * The more-apps web service.
 */
public class SimpleService {
    /**
     * Where the service is; by default the stub server of stubs/server on this machine.
     */
    public static String API_URL = "http://localhost:8088";

    public interface MoreAppsApi {
        @GET("/apps")
        void getMoreApps(Callback<MoreAppsResponse> callback);
    }

    /**
     * Reads API_URL on every call, so a new value applies to every client built afterwards.
     */
    public static MoreAppsApi get() {
        return new RestAdapter.Builder().setEndpoint(API_URL).build().create(MoreAppsApi.class);
    }
}
