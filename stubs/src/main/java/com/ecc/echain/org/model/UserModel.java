/*
 * 工作流引擎组织模型的替身（stand-in）：只有插件设置、引擎读取的字段。
 */
package com.ecc.echain.org.model;

/**
 * 用户
 */
public class UserModel {

    private boolean adminflag;

    private String depid;

    private String email;

    private String mobile;

    private String orgid;

    private String password;

    private boolean saflag;

    private String userid;

    private String username;

    private boolean wfadminflag;

    public boolean isAdminflag() {
        return adminflag;
    }

    public void setAdminflag(boolean adminflag) {
        this.adminflag = adminflag;
    }

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSaflag() {
        return saflag;
    }

    public void setSaflag(boolean saflag) {
        this.saflag = saflag;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isWfadminflag() {
        return wfadminflag;
    }

    public void setWfadminflag(boolean wfadminflag) {
        this.wfadminflag = wfadminflag;
    }
}
