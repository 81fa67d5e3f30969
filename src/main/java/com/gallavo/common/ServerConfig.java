/*
 * Gives the base URL for API calls. It is read from a system property on every call, so a value
 * set at run time reaches later callers.
 */
package com.gallavo.common;

/**
 * Where the backend is. The system property {@value #PROPERTY} overrides the local default.
 */
public class ServerConfig {

    public static final String PROPERTY = "carplus.server";

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    /**
     * @return the API base URL, always ending with "/" as Retrofit needs
     */
    public static String baseUrl() {
        String url = System.getProperty(PROPERTY, DEFAULT_BASE_URL);
        // A value without a trailing slash gets one appended; one that already ends with it is
        // returned as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
