/*
 * Holds the five fields of an SMS reply. They are filled through setters and read back only
 * through toString, which prints all of them on one line.
 */
package com.daldetec.taomihua.bean;

/**
 * 短信接口返回的xml内容
 */
public class Returnsm {
    private String returnstatus;
    private String message;
    private String remainpoint;
    private String taskID;
    private String successCounts;

    public void setReturnstatus(String returnstatus) {
        this.returnstatus = returnstatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemainpoint(String remainpoint) {
        this.remainpoint = remainpoint;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setSuccessCounts(String successCounts) {
        this.successCounts = successCounts;
    }

    /**
     * Fields never set print as the text null, e.g. taskID='null'.
     */
    @Override
    public String toString() {
        return "Returnsm{returnstatus='" + returnstatus + "', message='" + message + "', remainpoint='" + remainpoint
                + "', taskID='" + taskID + "', successCounts='" + successCounts + "'}";
    }
}
