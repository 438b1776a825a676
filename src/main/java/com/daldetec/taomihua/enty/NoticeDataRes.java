/*
 * Wraps one list of notice entries; the field is named list, while its getter, setter and toString
 * call it data, and the list is stored and returned by reference.
 */
package com.daldetec.taomihua.enty;

import java.util.List;

public class NoticeDataRes {
    private List<InvitateNoticeRes> list;

    public List<InvitateNoticeRes> getData() {
        return list;
    }

    public void setData(List<InvitateNoticeRes> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NoticeDataRes{" +
                "data=" + list +
                '}';
    }
}
