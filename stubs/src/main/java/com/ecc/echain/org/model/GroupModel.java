/*
 * 工作流引擎组织模型的替身（stand-in）：只有插件设置、引擎读取的字段。
 */
package com.ecc.echain.org.model;

/**
 * 组
 */
public class GroupModel {

    private String depid;

    private String groupid;

    private String groupname;

    private String groupright;

    private String grouptype;

    private String orgid;

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupright() {
        return groupright;
    }

    public void setGroupright(String groupright) {
        this.groupright = groupright;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
}
