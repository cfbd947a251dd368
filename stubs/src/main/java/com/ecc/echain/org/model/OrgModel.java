/*
 * 工作流引擎组织模型的替身（stand-in）：只有插件设置、引擎读取的字段。
 */
package com.ecc.echain.org.model;

/**
 * 组织
 */
public class OrgModel {

    private String orgcode;

    private String orgid;

    private int orglevel;

    private String orgname;

    private int orgstatus;

    private String suporgid;

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public int getOrglevel() {
        return orglevel;
    }

    public void setOrglevel(int orglevel) {
        this.orglevel = orglevel;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public int getOrgstatus() {
        return orgstatus;
    }

    public void setOrgstatus(int orgstatus) {
        this.orgstatus = orgstatus;
    }

    public String getSuporgid() {
        return suporgid;
    }

    public void setSuporgid(String suporgid) {
        this.suporgid = suporgid;
    }
}
