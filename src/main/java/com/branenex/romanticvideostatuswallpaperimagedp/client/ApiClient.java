package com.branenex.romanticvideostatuswallpaperimagedp.client;

import c.w;

import e.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    /**
     * Builds a fresh client and adapter on every call, so nothing is shared between the services
     * it returns.
     */
    public static <S>S createService(Class<S> service, String baseUrl) {
        // Three separate 30-second limits are set on the client before it is built.
        w client = new w.a_2()
                .a(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .a();

        // Base URL, converter and client all have to be set before the final a() builds the
        // adapter.
        m adapter = new m.a_2()
                .a(baseUrl)
                .a(e.a.a.a_2.a())
                .a(client)
                .a();

        return adapter.a(service);
    }
}
