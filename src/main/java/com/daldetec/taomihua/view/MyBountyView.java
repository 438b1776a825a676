/*
 * Callbacks for MyBounty: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface MyBountyView {
    void OnMyBountySuccCallBack(String state, String respanse);

    void OnMyBountyFialCallBack(String state, String respanse);

    void closeMyBountyProgress();
}
