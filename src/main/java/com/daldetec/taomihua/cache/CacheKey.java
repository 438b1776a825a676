/*
 * Keys for disk-cache entries; the cookie entry is stored under COOKIE as a map that holds the
 * cookie string under COOKIE_MAP_KEY.
 */
package com.daldetec.taomihua.cache;

public class CacheKey {

    public static final String COOKIE="cookie";
    public static String KEY_FOR_USER_CACHE = "user";
    public static String PHONE = "phone";//手机号
    public static String PASSWORD = "password";//密码
    public static String TIEM = "time";
    public static final String COOKIE_MAP_KEY="cookie_map_key";
}
