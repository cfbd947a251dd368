/*
 * Loads the organisation plugin by class name and prints its answers for the organisation given in
 * args[0] and the user given in args[1]. It first prints the organisation, its sub-organisations
 * and its users, then the user together with that user's roles and groups. Every call passes null
 * as the connection, so the plugin opens its own connection from the echain.db.* system
 * properties.
 */
package com.evbetro.emp.appframe.example;

import com.ecc.echain.org.OrgIF;
import com.ecc.echain.org.model.GroupModel;
import com.ecc.echain.org.model.OrgModel;
import com.ecc.echain.org.model.RoleModel;
import com.ecc.echain.org.model.UserModel;

/**
 * 示例：做引擎的那一部分——按类名加载组织机构插件，打印它对命令行给出的组织及用户的回答。
 * 数据库连接由系统属性echain.db.*指定（见README）。
 */
public class OrgExample {

    public static void main(String[] args) throws Exception {
        // Both arguments are required, otherwise an ArrayIndexOutOfBoundsException is thrown.
        String orgid = args[0];
        String userid = args[1];
        // The plugin is loaded through reflection and used only through OrgIF, so it must have a
        // public no-argument constructor.
        OrgIF org = (OrgIF) Class.forName("com.evbetro.emp.appframe.echainorg.AppframeOrgImpl").newInstance();

        OrgModel orgModel = org.getOrgModel(orgid, null);
        System.out.println("组织: " + orgModel.getOrgid() + " " + orgModel.getOrgname() + "，上级 " + orgModel.getSuporgid());
        // The result includes the organisation itself. For 11 the plugin answers 11 and 111.
        for (OrgModel sub : org.getAllSubOrgs(orgid, null)) {
            System.out.println("  下属组织: " + sub.getOrgid() + " " + sub.getOrgname());
        }
        // Users of sub-organisations are included. For 11 the answer is admin and u1 from 11, plus
        // u2 from 111.
        for (UserModel user : org.getAllUsersByOrg(orgid, null)) {
            System.out.println("  用户: " + user.getUserid() + " " + user.getUsername() + "，组织 " + user.getOrgid());
        }
        // For an unknown user the plugin returns a model whose fields are null, so the line prints
        // "null" values rather than failing.
        UserModel user = org.getUserModel(orgid, userid, null);
        System.out.println("用户: " + user.getUserid() + " " + user.getUsername() + " " + user.getEmail() + "，组织 " + user.getOrgid());
        for (RoleModel role : org.getRolesByUser(orgid, userid, null)) {
            System.out.println("  角色: " + role.getRoleid() + " " + role.getRolename());
        }
        for (GroupModel group : org.getGroupByUser(orgid, userid, null)) {
            System.out.println("  组: " + group.getGroupid() + " " + group.getGroupname());
        }
    }
}
