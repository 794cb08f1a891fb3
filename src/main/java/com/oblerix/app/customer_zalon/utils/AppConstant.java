/*
 * Shared constants: the backend base URL and the auth token key name.
 */
package com.oblerix.app.customer_zalon.utils;

public class AppConstant {

    public static final String BASE_URL = "https://backend.example:8090/";
    public static final String AUTH_TOKEN="AUTH_TOKEN";
}
