/*
 * Holds one shared string constant, exposed under the name MD5.
 */
package com.daldetec.taomihua.constants;

public class Constants {

    public static final String MD5 = "com.quygt.dkcs";

}
