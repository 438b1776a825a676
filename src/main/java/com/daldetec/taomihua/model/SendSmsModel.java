/*
 * Declares sending an SMS to a phone number with session, raven-prefixed identifiers, signature
 * and t, reporting through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

public interface SendSmsModel {
    void sendSms(String phoneNumber, String buildSessionID, String ravenPackageName, String ravenMachineID, String ravenAppID, String ravenAppKey, String signature, String t, ICallBackListener listener);
}
