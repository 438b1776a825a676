/*
 * Callback interface with a single no-argument void notification method.
 */
package com.daldetec.taomihua.impl;

public interface RefresSuccessImpl {
    void refresSuccess();
}
