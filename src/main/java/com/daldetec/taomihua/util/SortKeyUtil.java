/*
 * Sorts parameters by key and joins them into one key=value string, ready for signing.
 */
package com.daldetec.taomihua.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名用：参数按key排序，拼成 k1=v1&k2=v2
 */
public class SortKeyUtil {

    public static Map<String, String> sortKeys(Map<String, String> map) {
        // TreeMap uses String natural order, so uppercase keys sort before lowercase ones; a null
        // key throws.
        return new SortedParams(map);
    }

    public static String buildOrderParam(Map<String, String> map) {
        // For example, {b=2, a=1} becomes "a=1&b=2".
        return sortKeys(map).toString();
    }

    private static class SortedParams extends TreeMap<String, String> {
        SortedParams(Map<String, String> map) {
            super(map);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : entrySet()) {
                // An ampersand goes only between entries, so an empty map gives an empty string.
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Keys and values are written as they are, with no encoding, and a null value
                // appears as "null".
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
            return sb.toString();
        }
    }
}
