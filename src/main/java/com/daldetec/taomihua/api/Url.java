package com.daldetec.taomihua.api;

public class Url {

    /**
     * Base for every IServiceAPI path. Api reads it once when the singleton is built.
     */
    public static final String ROOT = "https://api.lending-app.example";


}
