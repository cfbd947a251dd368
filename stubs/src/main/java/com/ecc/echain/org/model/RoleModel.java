/*
 * 工作流引擎组织模型的替身（stand-in）：只有插件设置、引擎读取的字段。
 */
package com.ecc.echain.org.model;

/**
 * 角色
 */
public class RoleModel {

    private String depid;

    private String orgid;

    private String roleid;

    private String rolename;

    private String roleright;

    private String roletype;

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoleright() {
        return roleright;
    }

    public void setRoleright(String roleright) {
        this.roleright = roleright;
    }

    public String getRoletype() {
        return roletype;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }
}
