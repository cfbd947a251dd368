/*
 * 工作流引擎查询参数的替身（stand-in）：只有调用方设置的字段。
 */
package com.ecc.echain.workflow.engine;

/**
 * 引擎调用参数
 */
public class EVO {

    private String currentUserID;

    private String orgid;

    private String sysid;

    private int toRow;

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setToRow(int toRow) {
        this.toRow = toRow;
    }
}
