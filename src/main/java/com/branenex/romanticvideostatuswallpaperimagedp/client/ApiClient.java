/*
 * Builds a Retrofit implementation of any service interface, backed by an OkHttp client with
 * 30-second connect, read and write timeouts and a Gson converter for JSON bodies.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.client;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    public static <S>S createService(Class<S> service, String baseUrl) {
        // A JVM system property named api.base.url, when set, replaces the caller's base URL;
        // Retrofit rejects a base URL whose path does not end in a slash.
        baseUrl = System.getProperty("api.base.url", baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Base URL, converter and client all have to be set before the final build() builds the
        // adapter.
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return adapter.create(service);
    }
}
