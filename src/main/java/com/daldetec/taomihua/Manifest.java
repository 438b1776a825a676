/*
 * Declares one permission name string inside a nested permission class.
 */
package com.daldetec.taomihua;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.daldetec.taomihua.permission.JPUSH_MESSAGE";
  }
}
