package com.daldetec.taomihua.api;

public class Url {

    /**
     * Base for every IServiceAPI path. Api reads it once when the singleton is built.
     * The system property "api.root", when set, points it at another server.
     */
    public static final String ROOT = System.getProperty("api.root", "https://api.lending-app.example");


}
