/*
 * 工作流引擎的组织机构接口的替身（stand-in）：引擎本身不在任何仓库中发布，
 * 此处只列出引擎调用、AppframeOrgImpl实现的方法。
 */
package com.ecc.echain.org;

import com.ecc.echain.org.model.DepModel;
import com.ecc.echain.org.model.GroupModel;
import com.ecc.echain.org.model.OrgModel;
import com.ecc.echain.org.model.RoleModel;
import com.ecc.echain.org.model.UserModel;
import com.ecc.echain.workflow.cache.OUCache;

import java.sql.Connection;
import java.util.List;

/**
 * 组织机构插件接口：引擎通过它读取组织、部门、用户、角色及组。con为null时插件自取连接。
 */
public interface OrgIF {

    OrgModel getRootOrg(Connection con);

    List<OrgModel> getAllBaseOrgs(Connection con);

    List<OrgModel> getDirectSubOrgs(String orgid, Connection con);

    List<OrgModel> getAllSubOrgs(String orgid, Connection con);

    OrgModel getParentOrg(String orgid, Connection con);

    OrgModel getOrgModel(String orgid, Connection con);

    List<OrgModel> getAllOrgs(Connection con);

    List<DepModel> getDirectDepsByOrg(String orgid, Connection con);

    List<DepModel> getAllDepsByOrg(String orgid, Connection con);

    List<DepModel> getDirectSubDepsByDep(String orgid, String depid, Connection con);

    List<DepModel> getAllSubDepsByDep(String orgid, String depid, Connection con);

    DepModel getParentDep(String orgid, String depid, Connection con);

    DepModel getDepModel(String orgid, String depid, Connection con);

    List<UserModel> getDirectUsersByOrg(String orgid, Connection con);

    List<UserModel> getAllUsersByOrg(String orgid, Connection con);

    List<UserModel> getDirectUsersByDep(String orgid, String depid, Connection con);

    List<UserModel> getAllUsersByDep(String orgid, String depid, Connection con);

    UserModel getUserModel(String orgid, String userid, Connection con);

    UserModel getUserModel(String userid, Connection con);

    String getOrgIdByUser(String userid, Connection con);

    UserModel isValidUser(String orgid, String userid, String password, Connection con);

    List<UserModel> getOrgLeaders(String orgid, Connection con);

    List<UserModel> getOrgDirectors(String orgid, Connection con);

    List<UserModel> getDepLeaders(String orgid, String depid, Connection con);

    List<UserModel> getDepDirectors(String orgid, String depid, Connection con);

    List<RoleModel> getAllBaseRoles(Connection con);

    List<RoleModel> getAllRoles(Connection con);

    List<RoleModel> getAllRoles(String orgid, Connection con);

    List<RoleModel> getAllRoles(String orgid, String depid, Connection con);

    RoleModel getRoleModel(String orgid, String roleid, Connection con);

    RoleModel getRoleModel(String roleid, Connection con);

    List<UserModel> getUsersByRole(String orgid, String roleid, Connection con);

    List<RoleModel> getRolesByUser(String orgid, String userid, Connection con);

    List<GroupModel> getAllBaseGroups(Connection con);

    List<GroupModel> getAllGroups(Connection con);

    List<GroupModel> getAllGroups(String orgid, Connection con);

    List<GroupModel> getAllGroups(String orgid, String depid, Connection con);

    GroupModel getGroupModel(String orgid, String groupid, Connection con);

    List<UserModel> getUsersByGroup(String orgid, String groupid, Connection con);

    List<GroupModel> getGroupByUser(String orgid, String userid, Connection con);

    String getGrantor(String orgid, String userid, String appid, Connection con);

    List<UserModel> getSuperiorUsers(String orgid, String userid, Connection con);

    List<UserModel> getJuniorUsers(String orgid, String userid, Connection con);

    List<UserModel> getSameDepUsers(String orgid, String userid, Connection con);

    List<UserModel> getSameOrgUsers(String orgid, String userid, Connection con);

    String getUserEmail(String orgid, String userid, Connection con);

    void loadOUCache(OUCache oucache, Connection con);

    List getAllWFClient(String status, Connection con);

    List<RoleModel> getRolesByName(String orgid, String rolename, Connection con);
}
