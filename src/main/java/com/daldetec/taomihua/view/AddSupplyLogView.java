/*
 * Callbacks for AddSupplyLog: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface AddSupplyLogView {
    void OnAddSupplyLogSuccCallBack(String state, String respanse);

    void OnAddSupplyLogFialCallBack(String state, String respanse);

    void closeAddSupplyLogProgress();
}
