/*
 * Serves the echain workflow engine's organization queries (OrgIF) from the application's own
 * tables: organizations in IC_AUTH_ORGANIZATION, users in ic_auth_users, memberships of users and
 * roles in ic_auth_org_ur, roles in ic_auth_roles and IC_AUTH_USER_ROLE, and positions in
 * af_position, which are returned as groups. Each querying method builds a SQL string, passing
 * every caller value it embeds through escapeSql. Most run the string through getData, then copy
 * each returned row vector into a model object by column position, so the SELECT list and the
 * elementAt indices must always be changed together. getData uses the caller's connection when one
 * is given, and otherwise borrows and frees a pooled one from DbControl. Departments, leaders,
 * directors, superiors, grantors and group members have no backing query here and answer with
 * empty lists, blank models or null.
 */
package com.evbetro.emp.appframe.echainorg;

import com.ecc.echain.db.DbControl;
import com.ecc.echain.org.OrgIF;
import com.ecc.echain.org.model.DepModel;
import com.ecc.echain.org.model.GroupModel;
import com.ecc.echain.org.model.OrgModel;
import com.ecc.echain.org.model.RoleModel;
import com.ecc.echain.org.model.UserModel;
import com.ecc.echain.workflow.cache.OUCache;
import com.ecc.echain.workflow.engine.EVO;
import com.ecc.echain.workflow.engine.WorkFlowClient;
import com.ecc.echain.workflow.exception.WFException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no fields, so every call reads the tables afresh. Missing rows are answered differently by
 * method: getRootOrg, getParentOrg and getOrgModel throw from elementAt(0); the user and role
 * lookups return a blank model; getGroupModel, getOrgIdByUser and a single-id getUserEmail return
 * null; list methods return an empty list.
 */
public class AppframeOrgImpl implements OrgIF {
    /**
     * 获取根节点组织
     * 
     * @param con
     * @return OrgModel orgModel
     */
    public OrgModel getRootOrg(Connection con) {
        Vector<?> vecData = null;
        // The root is the row whose ORGANIZATION_ID is the literal '1'; getAllBaseOrgs uses the
        // same literal as its parent filter, so the two must agree.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_ID='1'";
        vecData = getData(sqlStr, con); // 查询结果有且仅有一个

        // If no row has id '1', vecData is empty and elementAt(0) throws
        // ArrayIndexOutOfBoundsException, so this method never returns null. Any extra rows are
        // ignored.
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        OrgModel orgModel = new OrgModel();
        // Columns are read by their position in the SELECT list: 0 ORGANIZATION_TYPE goes into
        // orgcode, 1 the id, 2 the level, 3 the name, 4 DELETEORNOT into orgstatus, 5 the parent
        // id. The same mapping is repeated in every organization method below.
        orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
        orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
        // The casts expect DbControl to hand back each column as a String. LEVEL_ID and
        // DELETEORNOT then go through Integer.parseInt, which throws NumberFormatException on
        // null, empty or non-numeric text; a level of "2" becomes 2.
        orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
        // orglevel
        orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
        orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
        // orgstatus
        orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
        return orgModel;
    }

    /**
     * 获取所有基础组织
     * 
     * @param con
     * @return List orglist
     */
    public List<OrgModel> getAllBaseOrgs(Connection con) {
        Vector<?> vecData = null;
        List<OrgModel> list = new ArrayList<OrgModel>();

        // Base organizations are the direct children of the root, found by PARENT_ORGANIZATION_ID
        // = '1'; the root itself is not included.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.PARENT_ORGANIZATION_ID='1'";
        vecData = getData(sqlStr, con);

        // An empty result gives an empty list rather than null. Row order is whatever the database
        // returns, since the query has no ORDER BY.
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            OrgModel orgModel = new OrgModel();
            orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
            orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
            orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
            // orglevel
            orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
            orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
            // orgstatus
            orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
            list.add(orgModel);
        }
        return list;
    }

    /**
     * 获取直接下属组织
     * 
     * @param orgid
     * @param con
     * @return List orglist
     */
    public List<OrgModel> getDirectSubOrgs(String orgid, Connection con) {
        Vector<?> vecData = null;
        List<OrgModel> list = new ArrayList<OrgModel>();

        // Goes only one level down, so grandchildren are not returned. The id is quote-escaped
        // before it is placed inside the literal.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.PARENT_ORGANIZATION_ID='" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            OrgModel orgModel = new OrgModel();
            orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
            orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
            orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
            // orglevel
            orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
            orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
            // orgstatus
            orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
            list.add(orgModel);
        }
        return list;
    }

    /**
     * 获取所有下属组织
     * 
     * @param orgid
     * @param con
     * @return List orglist
     */
    public List<OrgModel> getAllSubOrgs(String orgid, Connection con) {
        Vector<?> vecData = null;
        List<OrgModel> list = new ArrayList<OrgModel>();

        // The subquery yields the given organization's ORGANIZATION_PATH with '%' appended, and
        // the outer LIKE keeps every row whose path starts with it. The result therefore holds the
        // organization itself plus all its descendants at any depth. An unknown orgid makes the
        // subquery NULL, the LIKE matches nothing, and the list is empty.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_PATH like (select concat(t.ORGANIZATION_PATH ,'%') from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_ID ='" + escapeSql(orgid) + "')";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            OrgModel orgModel = new OrgModel();
            orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
            orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
            orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
            // orglevel
            orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
            orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
            // orgstatus
            orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
            list.add(orgModel);
        }
        return list;
    }

    /**
     * 获取父组织
     * 
     * @param orgid
     * @param con
     * @return OrgModel orgModel
     */
    public OrgModel getParentOrg(String orgid, Connection con) {
        Vector<?> vecData = null;
        // The inner query finds orgid's PARENT_ORGANIZATION_ID and the outer one loads the row
        // with that id. When the parent id names no organization, or orgid is unknown, the result
        // is empty.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_ID=(select t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_ID='" + escapeSql(orgid) + "')";
        vecData = getData(sqlStr, con); // 查询结果有且仅有一个

        // An empty result makes elementAt(0) throw ArrayIndexOutOfBoundsException, so a caller
        // whose organization has no loadable parent gets an exception, not null.
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        OrgModel orgModel = new OrgModel();
        orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
        orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
        orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
        // orglevel
        orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
        orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
        // orgstatus
        orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
        return orgModel;
    }

    /**
     * 获取指定组织
     * 
     * @param orgid
     * @param con
     * @return OrgModel orgModel
     */
    public OrgModel getOrgModel(String orgid, Connection con) {
        Vector<?> vecData = null;
        // Loads one organization by its id.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t where t.ORGANIZATION_ID='" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);

        // An unknown id throws here just as in getRootOrg; if several rows matched, only the first
        // would be used.
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        OrgModel orgModel = new OrgModel();
        orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
        orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
        orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
        // orglevel
        orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
        orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
        // orgstatus
        orgModel.setSuporgid((String) vecRow.elementAt(5));// OrgModel suporgid
        return orgModel;
    }

    /**
     * 获取所有组织(非树结构)
     * 
     * @param con
     * @return List orglist
     */
    public List<OrgModel> getAllOrgs(Connection con) {
        Vector<?> vecData = null;
        List<OrgModel> list = new ArrayList<OrgModel>();

        // Reads the whole table with no filter, so the list is flat and the tree can only be
        // rebuilt from the suporgid values.
        String sqlStr = "select t.ORGANIZATION_TYPE,t.ORGANIZATION_ID,t.LEVEL_ID,t.ORGANIZATION_NAME,t.DELETEORNOT,t.PARENT_ORGANIZATION_ID from IC_AUTH_ORGANIZATION t";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            OrgModel orgModel = new OrgModel();
            orgModel.setOrgcode((String) vecRow.elementAt(0));// OrgModel orgcode
            orgModel.setOrgid((String) vecRow.elementAt(1));// OrgModel orgid
            orgModel.setOrglevel(Integer.parseInt((String) vecRow.elementAt(2)));// OrgModel
            // orglevel
            orgModel.setOrgname((String) vecRow.elementAt(3));// OrgModel orgname
            orgModel.setOrgstatus(Integer.parseInt((String) vecRow.elementAt(4)));// OrgModel
            // orgstatus
            String orgSuporgid = (String) vecRow.elementAt(5);
            // A parent id of "0" is turned into null, so the top organization has no parent in
            // this flat list; the other organization methods leave "0" as it is. equals is called
            // on the column value, so this loop expects the parent column never to be null.
            if (orgSuporgid.equals("0")) {
                orgSuporgid = null;
            }
            orgModel.setSuporgid(orgSuporgid);// OrgModel suporgid
            list.add(orgModel);
        }
        return list;
    }

    /**
     * 获取直接下属部门（无）
     * 
     * @param con
     * @return List deplist
     */
    public List<DepModel> getDirectDepsByOrg(String orgid, Connection con) {
        // Departments have no table here. This and the other department list methods return a new,
        // empty list instead of null, so callers can iterate without a null check.
        List<DepModel> list = new ArrayList<DepModel>();
        return list;
    }

    /**
     * 获取所有下属部门（无）
     * 
     * @param con
     * @return List deplist
     */
    public List<DepModel> getAllDepsByOrg(String orgid, Connection con) {
        List<DepModel> list = new ArrayList<DepModel>();
        return list;
    }

    /**
     * 获取直接下属子部门(无)
     * 
     * @param con
     * @return List deplist
     */
    public List<DepModel> getDirectSubDepsByDep(String orgid, String depid, Connection con) {
        List<DepModel> list = new ArrayList<DepModel>();
        return list;
    }

    /**
     * 获取所有下属子部门(无)
     * 
     * @param con
     * @return List deplist
     */
    public List<DepModel> getAllSubDepsByDep(String orgid, String depid, Connection con) {
        List<DepModel> list = new ArrayList<DepModel>();
        return list;
    }

    /**
     * 获取父部门(无)
     * 
     * @param con
     * @return DepModel depModel
     */
    public DepModel getParentDep(String orgid, String depid, Connection con) {
        // Returns a freshly constructed DepModel with no field set, whatever the arguments;
        // getDepModel below answers the same way.
        DepModel depModel = new DepModel();
        return depModel;
    }

    /**
     * 获取指定部门(无)
     * 
     * @param con
     * @return DepModel depModel
     */
    public DepModel getDepModel(String orgid, String depid, Connection con) {
        DepModel depModel = new DepModel();
        return depModel;
    }

    /**
     * 获取直接下属用户
     * 
     * @param orgid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getDirectUsersByOrg(String orgid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();

        // The SELECT produces ten columns in the layout shared by the user list methods: 0
        // adminflag, 1 email, 2 phone, 3 organization, 4 password, 5 saflag, 6 user id, 7 user
        // name, 8 status, 9 wfadminflag. Here positions 0 and 5 are empty placeholders and 9 is
        // the literal 'false', which keeps the indices below the same as in getAllUsersByOrg.
        String sqlStr = "select '', e.email,e.phone_no, o.organization_id, e.password as password, '', e.user_id, e.user_name, e.status, 'false' wfadminflag FROM ic_auth_org_ur o, ic_auth_users e where o.UR_ID = e.user_id and o.organization_id = '" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);
        // Gives one entry per membership row of exactly this organization; unlike
        // getAllUsersByOrg, members of sub-organizations are left out.
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            // Boolean.parseBoolean of the literal 'false' gives false, so users listed by this
            // method never carry the workflow-admin flag; adminflag and saflag are not set at all.
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取所有下属用户
     * 
     * @param orgid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getAllUsersByOrg(String orgid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();
        // The three CASE columns test the user id against the literal 'admin': that id gets 'true'
        // for adminflag, saflag and wfadminflag, and every other user gets 'false'. The innermost
        // subquery gives the organization's path with '%' appended. The middle one lists every
        // organization whose path starts with it, and the outer join keeps users with a membership
        // in any of them, including the given organization.
        String sqlStr = "select case e.user_id when 'admin' then 'true' else 'false' end as adminflag," + "e.email, e.phone_no, o.organization_id, e.password as password, case e.user_id when 'admin' then  'true' else  'false' end as saflag, e.user_id, e.user_name, e.status," + "case e.user_id when 'admin' then  'true' else  'false' end as wfadminflag " + " FROM ic_auth_org_ur o join ic_auth_users e on o.UR_ID = e.user_id where o.organization_id in "
                + "(select t.organization_id from ic_auth_organization t where t.organization_path like " + "(select concat(t.organization_path, '%') from ic_auth_organization t where t.organization_id = '" + escapeSql(orgid) + "'))";
        vecData = getData(sqlStr, con);

        // A user with memberships in several organizations of the subtree is listed once per
        // membership, each copy carrying that membership's organization id.
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            // Positions 0, 5 and 9 hold the CASE results, so all three flags become true for the
            // user id admin and false for everyone else.
            userModel.setAdminflag(Boolean.parseBoolean((String) vecRow.elementAt(0)));
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setSaflag(Boolean.parseBoolean((String) vecRow.elementAt(5)));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取直接下属部门成员
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getDirectUsersByDep(String orgid, String depid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();

        // The query filters by orgid alone, so for the same orgid the result matches
        // getDirectUsersByOrg.
        String sqlStr = "select '', e.email, e.phone_no, o.organization_id, e.password as password, '', e.user_id, e.user_name, e.status, 'false' wfadminflag FROM " + "ic_auth_org_ur o,ic_auth_users e where o.UR_ID = e.user_id " + "and o.organization_id = '" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取所有下属部门成员
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getAllUsersByDep(String orgid, String depid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();

        // As in getAllUsersByOrg, the organization's subtree is found by path prefix. Here,
        // though, the flag columns are placeholders and the literal 'false', so no user comes back
        // flagged as an admin.
        String sqlStr = "select '', e.email, e.phone_no, o.organization_id, e.password as password, '', e.user_id, e.user_name, e.status, 'false' wfadminflag FROM ic_auth_org_ur o ," + "ic_auth_users e where o.UR_ID = e.user_id and o.organization_id in " + "(select t.organization_id from ic_auth_organization t where t.organization_path like " + "(select concat(t.organization_path, '%') from ic_auth_organization t where t.organization_id = '" + escapeSql(orgid) + "'))";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取指定用户
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return UserModel userModel
     */
    public UserModel getUserModel(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        UserModel userModel = new UserModel();

        // This layout differs from the list methods. Position 1 is an empty deptid, which moves
        // email to 2, phone to 3, organization to 4, password to 5, saflag to 6, id to 7 and name
        // to 8, while wfadminflag stays at 9. The query starts from ic_auth_org_ur and left-joins
        // the user, so a membership row without a user record still yields a row, with null user
        // fields and all three flags 'false'.
        String sqlStr = "select case e.user_id when 'admin' then 'true' else 'false' end as adminflag,"
                + " '' as deptid, e.email, e.phone_no, o.organization_id, e.password as password," + " case e.user_id when 'admin' then  'true' else  'false' end as saflag, e.user_id, e.user_name,"
                + " case e.user_id when 'admin' then  'true' else  'false' end as wfadminflag" + " FROM ic_auth_org_ur o left join ic_auth_users e on o.UR_ID = e.user_id"
                + " where o.organization_id = '" + escapeSql(orgid) + "'  and o.UR_ID = '" + escapeSql(userid) + "'";
        vecData = getData(sqlStr, con);
        // If the user has no membership in this organization, the overload that ignores the
        // organization is used instead. The returned model may then carry a different orgid than
        // the one asked for, or be blank when the user has no membership at all.
        if (vecData == null || vecData.size() < 1) {
            userModel = getUserModel(userid, con);
        } else {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
            userModel.setAdminflag(Boolean.parseBoolean((String) vecRow.elementAt(0)));
            userModel.setDepid((String) vecRow.elementAt(1));
            userModel.setEmail((String) vecRow.elementAt(2));
            userModel.setMobile((String) vecRow.elementAt(3));
            userModel.setOrgid((String) vecRow.elementAt(4));
            userModel.setPassword((String) vecRow.elementAt(5));
            userModel.setSaflag(Boolean.parseBoolean((String) vecRow.elementAt(6)));
            userModel.setUserid((String) vecRow.elementAt(7));
            userModel.setUsername((String) vecRow.elementAt(8));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
        }
        return userModel;
    }

    /**
     * 获取指定用户(不限组织)
     * 
     * @param userid
     * @param con
     * @return UserModel userModel
     */
    public UserModel getUserModel(String userid, Connection con) {

        Vector<?> vecData = null;
        // Uses the same column layout and admin flags as the two-argument overload, but matches on
        // the user id only, across all organizations.
        String sqlStr = "select case e.user_id when 'admin' then 'true' else 'false' end as adminflag," + " '' as deptid, e.email, e.phone_no, o.organization_id, e.password as password," + " case e.user_id when 'admin' then  'true' else  'false' end as saflag, e.user_id, e.user_name," + " case e.user_id when 'admin' then  'true' else  'false' end as wfadminflag " + " FROM ic_auth_org_ur o left join ic_auth_users e on o.UR_ID = e.user_id" + " where o.UR_ID = '" + escapeSql(userid) + "'";
        vecData = getData(sqlStr, con);
        // No membership row gives a blank UserModel. With several memberships only the first row
        // is used, and because there is no ORDER BY, the database decides which organization ends
        // up in orgid.
        if (vecData != null && vecData.size() <= 0) {
            return new UserModel();
        }
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        UserModel userModel = new UserModel();

        userModel.setAdminflag(Boolean.parseBoolean((String) vecRow.elementAt(0)));
        userModel.setDepid((String) vecRow.elementAt(1));
        userModel.setEmail((String) vecRow.elementAt(2));
        userModel.setMobile((String) vecRow.elementAt(3));
        userModel.setOrgid((String) vecRow.elementAt(4));
        userModel.setPassword((String) vecRow.elementAt(5));
        userModel.setSaflag(Boolean.parseBoolean((String) vecRow.elementAt(6)));
        userModel.setUserid((String) vecRow.elementAt(7));
        userModel.setUsername((String) vecRow.elementAt(8));
        userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
        return userModel;
    }

    /**
     * 根据用户id获取组织id
     * 
     * @param userid
     * @param con
     * @return organizationID Name
     */
    public String getOrgIdByUser(String userid, Connection con) {
        Vector<?> vecData = null;

        // Reads only the membership table, so a row in ic_auth_org_ur is enough; ic_auth_users is
        // not consulted.
        String sqlStr = "select t.organization_id from ic_auth_org_ur t " + "where t.UR_ID = '" + escapeSql(userid) + "'";
        vecData = getData(sqlStr, con);
        // Returns null when the id has no membership. With several memberships, the first row the
        // database returns wins.
        if (vecData != null && vecData.size() <= 0) {
            return null;
        }
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        return (String) vecRow.elementAt(0); // organizationID Name
    }

    /**
     * 验证用户
     * 
     * @param orgid
     * @param userid
     * @param password
     * @param con
     * @return UserModel userModel
     */
    public UserModel isValidUser(String orgid, String userid, String password, Connection con) {
        // A missing or empty organization or user id is answered with null before any query runs.
        // Callers can tell this apart from the blank model returned below for a failed match.
        if (orgid == null || orgid.equals("") || userid == null || userid.equals("")) {
            return null;
        }
        Vector<?> vecData = null;

        // A match needs the user id, the password and a membership in orgid all at once. The
        // password is compared with the stored column by plain SQL equality, and a null password
        // is concatenated as the text null.
        String sqlStr = "select '',e.email, e.phone_no,o.organization_id, e.password as password, '',e.user_id, e.user_name, e.status, " + "'false' wfadminflag FROM ic_auth_org_ur o, ic_auth_users e where o.UR_ID = e.user_id " + "and e.user_id = '" + escapeSql(userid) + "' and e.password = '" + escapeSql(password) + "' " + " and o.organization_id = '" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);
        // Wrong credentials, or no membership in orgid, give a non-null blank UserModel. A caller
        // can therefore tell success from failure only by a field such as userid.
        if (vecData != null && vecData.size() <= 0) {
            return new UserModel();
        }
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);

        UserModel userModel = new UserModel();
        userModel.setEmail((String) vecRow.elementAt(1));
        userModel.setMobile((String) vecRow.elementAt(2));
        userModel.setOrgid((String) vecRow.elementAt(3));
        userModel.setPassword((String) vecRow.elementAt(4));
        userModel.setUserid((String) vecRow.elementAt(6));
        userModel.setUsername((String) vecRow.elementAt(7));
        userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
        return userModel;
    }

    /**
     * 指定组织分管的负责人（无）
     * 
     * @param orgid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getOrgLeaders(String orgid, Connection con) {
        // Returns null rather than an empty list, as do getOrgDirectors, getDepLeaders and
        // getDepDirectors, so callers must check for null before iterating.
        return null;
    }

    /**
     * 指定组织直接负责人（无）
     * 
     * @param orgid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getOrgDirectors(String orgid, Connection con) {
        return null;
    }

    /**
     * 指定部门分管的负责人（无）
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getDepLeaders(String orgid, String depid, Connection con) {
        return null;
    }

    /**
     * 指定部门直接负责人（无）
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getDepDirectors(String orgid, String depid, Connection con) {
        return null;
    }

    /**
     * 获取所有基础角色
     * 
     * @param con
     * @return List rolelist
     */
    public List<RoleModel> getAllBaseRoles(Connection con) {
        Vector<?> vecData = null;
        List<RoleModel> list = new ArrayList<RoleModel>();

        // Lists every role. depid, orgid and roleright come back as empty strings, and system_type
        // fills roletype. getAllRoles(Connection) runs the identical query, so the two results are
        // the same.
        String sqlStr = "select '' as depid,'' as orgid,t.role_id, t.role_name,'' as roleright,t.system_type from ic_auth_roles t";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            list.add(roleModel);
        }
        return list;
    }

    /**
     * 获取所有角色
     * 
     * @param con
     * @return List rolelist
     */
    public List<RoleModel> getAllRoles(Connection con) {
        Vector<?> vecData = null;
        List<RoleModel> list = new ArrayList<RoleModel>();

        String sqlStr = "select '' as depid,'' as orgid,t.role_id, t.role_name,'' as roleright,t.system_type from ic_auth_roles t";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            list.add(roleModel);
        }
        return list;
    }

    /**
     * 获取指定组织下所有角色
     * 
     * @param orgid
     * @param con
     * @return List rolelist
     */
    public List<RoleModel> getAllRoles(String orgid, Connection con) {
        Vector<?> vecData = null;
        List<RoleModel> list = new ArrayList<RoleModel>();

        // Roles are tied to an organization through ic_auth_org_ur, whose UR_ID is joined to user
        // ids elsewhere and to role ids here. Joining on role_id = ur_id keeps the roles placed in
        // orgid, and unlike the other role queries the orgid column carries the membership's
        // organization.
        String sqlStr = "select '' as depid,p.organization_id as orgid,t.role_id, t.role_name,'' as roleright,t.system_type from ic_auth_roles t,ic_auth_org_ur p where t.role_id=p.ur_id and p.organization_id='" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            list.add(roleModel);
        }
        return list;
    }

    /**
     * 获取指定部门下所有角色
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List rolelist
     */
    public List<RoleModel> getAllRoles(String orgid, String depid, Connection con) {
        // There is no department level, so an empty list is returned for any orgid and depid.
        List<RoleModel> list = new ArrayList<RoleModel>();
        return list;
    }

    /**
     * 获取指定组织下指定角色
     * 
     * @param orgid
     * @param roleid
     * @param con
     * @return RoleModel roleModel
     */
    public RoleModel getRoleModel(String orgid, String roleid, Connection con) {
        Vector<?> vecData = null;
        // The filter is on roleid only. The inner join with IC_AUTH_USER_ROLE keeps the role only
        // if at least one user holds it, giving one row per assignment, of which the first is
        // used. orgid is not part of the query, and the returned orgid is blank.
        String sqlStr = "select '' as depid,'' as orgid,t.role_id, t.role_name,'' as roleright,t.system_type" + " from ic_auth_roles t,IC_AUTH_USER_ROLE p where t.role_id=p.ROLE_ID and t.role_id='" + escapeSql(roleid) + "'";
        vecData = getData(sqlStr, con);
        RoleModel roleModel = new RoleModel();

        // A role with no user assignments falls back to the plain lookup by roleid. That lookup
        // gives the same fields, or a blank RoleModel when the role does not exist.
        if (vecData == null || vecData.size() < 1) {
            roleModel = getRoleModel(roleid, con);
        } else {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
        }
        return roleModel;
    }

    /**
     * 获取指定角色
     * 
     * @param roleid
     * @param con
     * @return RoleModel roleModel
     */
    public RoleModel getRoleModel(String roleid, Connection con) {
        Vector<?> vecData = null;
        String sqlStr = "select '' as depid,'' as orgid,t.role_id, t.role_name,'' as roleright,t.system_type" + " from ic_auth_roles t where t.role_id='" + escapeSql(roleid) + "'";
        vecData = getData(sqlStr, con);
        // Returns a blank RoleModel rather than null when the role id is unknown.
        if (vecData != null && vecData.size() > 0) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            return roleModel;
        }
        return new RoleModel();
    }

    /**
     * 获取指定角色下的用户
     * 
     * @param orgid
     * @param roleid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getUsersByRole(String orgid, String roleid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();
        // The subquery collects the distinct user ids that hold roleid. Right-joined rows without
        // a matching assignment have a null t.role_id and are dropped by the WHERE, so only real
        // holders remain. The outer query then lists each holder once per membership row in any
        // organization, because orgid is not part of the SQL.
        String sqlStr = "select '', e.email, e.phone_no, o.organization_id, e.password as password, '', e.user_id, e.user_name, e.status, 'false' wfadminflag " + " FROM ic_auth_org_ur o, ic_auth_users e where o.UR_ID = e.user_id and e.user_id in " + "(select distinct t.user_id userid  from ic_auth_user_role t right join ic_auth_org_ur o on t.role_id=o.ur_id where t.role_id = '" + escapeSql(roleid) + "')";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            // orgid is taken from the argument, not from the membership column, so every entry
            // reports the organization the caller asked about, even when its membership row
            // belongs to another.
            userModel.setOrgid(orgid);
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取指定用户下的角色
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List rolelist
     */
    public List<RoleModel> getRolesByUser(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        List<RoleModel> list = new ArrayList<RoleModel>();

        // The inner query finds the role ids assigned to userid, provided that user has a
        // membership in orgid. The outer join then lists each such role once for every
        // organization it is placed in through ic_auth_org_ur, with that organization as orgid. A
        // held role placed in no organization does not appear.
        String sqlStr = "select '' as depid,a.organization_id as orgid,t.role_id, t.role_name, '' as roleright,t.system_type" + " from ic_auth_roles t,ic_auth_org_ur a where t.role_id=a.ur_id and t.role_id in " + "(select r.role_id from ic_auth_users o, ic_auth_user_role r, ic_auth_org_ur f " + " where f.UR_ID = o.user_id and r.user_id = o.user_id " + " and o.user_id = '" + escapeSql(userid) + "' and f.organization_id = '" + escapeSql(orgid) + "')";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            list.add(roleModel);
        }
        return list;
    }

    /**
     * 获取所有基础组（无）
     * 
     * @param con
     * @return List grouplist
     */
    public List<GroupModel> getAllBaseGroups(Connection con) {
        // Base groups and the unfiltered group list have no source here; both return an empty
        // list.
        List<GroupModel> list = new ArrayList<GroupModel>();
        return list;
    }

    /**
     * 获取所有组（无）
     * 
     * @param con
     * @return List grouplist
     */
    public List<GroupModel> getAllGroups(Connection con) {
        List<GroupModel> list = new ArrayList<GroupModel>();
        return list;
    }

    /**
     * 获取指定组织下的组
     * 
     * @param orgid
     * @param con
     * @return List grouplist
     */
    public List<GroupModel> getAllGroups(String orgid, Connection con) {
        // 组织下的组即按orgid选出的岗位，与指定部门下的组相同
        return getAllGroups(orgid, null, con);
    }

    /**
     * 获取指定部门下的组
     * 
     * @param orgid
     * @param depid
     * @param con
     * @return List grouplist
     */
    public List<GroupModel> getAllGroups(String orgid, String depid, Connection con) {
        Vector<?> vecData = null;
        List<GroupModel> list = new ArrayList<GroupModel>();

        // Positions from af_position act as groups. Only orgid filters the rows, so callers with
        // or without a depid get all positions of the organization. The orgid column is selected
        // twice, filling both depid and orgid; id becomes groupid, posiname the name and positype
        // the type.
        String sqlStr = "select orgid,id,posiname,'' as groupright,positype,orgid from af_position where orgid ='" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            GroupModel groupModel = new GroupModel();
            groupModel.setDepid((String) vecRow.elementAt(0));
            groupModel.setGroupid((String) vecRow.elementAt(1));
            groupModel.setGroupname((String) vecRow.elementAt(2));
            groupModel.setGroupright((String) vecRow.elementAt(3));
            groupModel.setGrouptype((String) vecRow.elementAt(4));
            groupModel.setOrgid((String) vecRow.elementAt(5));
            list.add(groupModel);
        }
        return list;
    }

    /**
     * 获取指定组
     * 
     * @param orgid
     * @param groupid
     * @param con
     * @return GroupModel groupModel
     */
    public GroupModel getGroupModel(String orgid, String groupid, Connection con) {
        Vector<?> vecData = null;
        String sqlStr = "select orgid,id,posiname,'' as groupright,positype,orgid from af_position where orgid ='" + escapeSql(orgid) + "' and id='" + escapeSql(groupid) + "'";
        vecData = getData(sqlStr, con);
        // Unlike the user and role lookups, an unknown position answers null, not a blank model.
        if (vecData == null || vecData.size() <= 0) {
            return null;
        }
        Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
        GroupModel groupModel = new GroupModel();
        groupModel.setDepid((String) vecRow.elementAt(0));
        groupModel.setGroupid((String) vecRow.elementAt(1));
        groupModel.setGroupname((String) vecRow.elementAt(2));
        groupModel.setGroupright((String) vecRow.elementAt(3));
        groupModel.setGrouptype((String) vecRow.elementAt(4));
        groupModel.setOrgid((String) vecRow.elementAt(5));
        return groupModel;
    }

    /**
     * 获取指定组下用户（无）
     * 
     * @param orgid
     * @param groupid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getUsersByGroup(String orgid, String groupid, Connection con) {
        // Returns null, not an empty list.
        return null;
    }

    /**
     * 获取指定用户下组
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List grouplist
     */
    public List<GroupModel> getGroupByUser(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        List<GroupModel> list = new ArrayList<GroupModel>();

        // Walks from the operator record for this organization and user id in af_operator, through
        // the link table af_pos_operator, to the positions. An operator linked to several
        // positions gives one group per link.
        String sqlStr = "select p.orgid,p.id,p.posiname,'' as groupright,p.positype,p.orgid from " + "af_position p,af_pos_operator op,af_operator o where p.id = op.positionid and op.operatorid = o.id " + "and o.orgid = '" + escapeSql(orgid) + "' and o.userid='" + escapeSql(userid) + "'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            GroupModel groupModel = new GroupModel();
            groupModel.setDepid((String) vecRow.elementAt(0));
            groupModel.setGroupid((String) vecRow.elementAt(1));
            groupModel.setGroupname((String) vecRow.elementAt(2));
            groupModel.setGroupright((String) vecRow.elementAt(3));
            groupModel.setGrouptype((String) vecRow.elementAt(4));
            groupModel.setOrgid((String) vecRow.elementAt(5));
            list.add(groupModel);
        }
        return list;
    }

    /**
     * 获取指定企业指定用户下对应的授权人（无）
     * 
     * @param orgid
     * @param userid
     * @param appid
     * @param con
     * @return null
     */
    public String getGrantor(String orgid, String userid, String appid, Connection con) {
        // Returns null for any arguments.
        return null;
    }

    /**
     * 指定企业下某用户直接上级用户（无）
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getSuperiorUsers(String orgid, String userid, Connection con) {
        // Returns a new, empty list for any arguments; no superior relation is queried.
        List<UserModel> list = new ArrayList<UserModel>();
        return list;
    }

    /**
     * 指定企业下某用户直接下级用户（当前用户所属的全部用户）
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getJuniorUsers(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();

        // Lists every member of orgid. userid is not part of the query, so the given user is among
        // the results whenever they belong to orgid.
        String sqlStr = "select '', e.email, e.phone_no, o.organization_id, e.password as password,'', e.user_id, e.user_name, e.status, 'false' wfadminflag" + " FROM ic_auth_org_ur o, ic_auth_users e where o.UR_ID = e.user_id and o.organization_id = '" + escapeSql(orgid) + "'";
        vecData = getData(sqlStr, con);

        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取指定用户的同级用户
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getSameDepUsers(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();
        // Lists the members of orgid other than userid itself, matched on the membership's UR_ID.
        String sqlStr = "select '', e.email, e.phone_no, o.organization_id, e.password as password,'', e.user_id, e.user_name, e.status, 'false' wfadminflag" + " FROM ic_auth_org_ur o, ic_auth_users e where o.UR_ID = e.user_id " + "and o.organization_id = '" + escapeSql(orgid) + "' and o.UR_ID != '" + escapeSql(userid) + "'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取指定用户同一企业中的同一部门的所有用户
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return List userlist
     */
    public List<UserModel> getSameOrgUsers(String orgid, String userid, Connection con) {
        Vector<?> vecData = null;
        List<UserModel> list = new ArrayList<UserModel>();
        // The subquery selects the sibling organizations of orgid, those sharing its parent, and
        // leaves orgid out, so its own members are returned only if they also belong to a sibling.
        // The outer FROM also names ic_auth_organization a with no condition on it, which repeats
        // every user row once per organization. DISTINCT collapses those repeats, still leaving
        // one row per sibling membership.
        String sqlStr = "select distinct '', e.email, e.phone_no, o.organization_id, e.password as password, '',  e.user_id,  e.user_name, e.status, 'false' wfadminflag" + " FROM ic_auth_org_ur o, ic_auth_users e, ic_auth_organization a where o.UR_ID = e.user_id and o.organization_id in " + "(  select a.organization_id  from ic_auth_organization a  where a.parent_organization_id in " + "(select t.parent_organization_id  from ic_auth_organization t where t.organization_id = '" + escapeSql(orgid) + "') and a.organization_id != '" + escapeSql(orgid) + "')";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            UserModel userModel = new UserModel();
            userModel.setEmail((String) vecRow.elementAt(1));
            userModel.setMobile((String) vecRow.elementAt(2));
            userModel.setOrgid((String) vecRow.elementAt(3));
            userModel.setPassword((String) vecRow.elementAt(4));
            userModel.setUserid((String) vecRow.elementAt(6));
            userModel.setUsername((String) vecRow.elementAt(7));
            userModel.setWfadminflag(Boolean.parseBoolean((String) vecRow.elementAt(9)));
            list.add(userModel);
        }
        return list;
    }

    /**
     * 获取指定用户id对应用户的email地址
     * 
     * @param orgid
     * @param userid
     * @param con
     * @return String
     */
    public String getUserEmail(String orgid, String userid, Connection con) {
        // A null or empty id is answered with null before any query runs.
        if (userid == null || userid.equals("")) {
            return null;
        }
        // An id without ';' is treated as one user. Otherwise it is read as a ';'-separated list,
        // and the emails are joined the same way.
        if (userid.indexOf(";") == -1) {
            Vector<?> vecData = null;
            String sqlStr = "select a.email from ic_auth_org_ur o,ic_auth_users a where a.user_id=o.ur_id" + " and o.organization_id = '" + escapeSql(orgid) + "' and o.ur_id = '" + escapeSql(userid) + "'";
            vecData = getData(sqlStr, con);
            // A user with no membership in orgid gives null.
            if (vecData != null && vecData.size() <= 0) {
                return null;
            }
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
            return (String) vecRow.elementAt(0);
        } else {
            String strResult = "";
            // StringTokenizer skips empty tokens, so "u1;;u2" is looked up as two ids.
            StringTokenizer st = new StringTokenizer(userid, ";");
            while (st.hasMoreElements()) {
                String tokenUserid = st.nextToken();
                Vector<?> vecData = null;
                // This branch queries through DbControl directly with the caller's con instead of
                // getData, so a null con is passed on unchanged rather than replaced by a pooled
                // connection. A WFException is wrapped in RuntimeException, just as getData does.
                DbControl db = DbControl.getInstance();
                String sqlStr = "select a.email from ic_auth_org_ur o,ic_auth_users a where a.user_id=o.ur_id" + " and o.organization_id = '" + escapeSql(orgid) + "' and o.ur_id = '" + escapeSql(tokenUserid) + "'";
                try {
                    vecData = db.performQuery(sqlStr, con);
                } catch (WFException e) {
                    throw new RuntimeException(e.getMessage(), e);
                }
                // Ids with no membership are skipped without notice, so the result may hold fewer
                // emails than ids.
                if (vecData != null && vecData.size() <= 0) {
                    continue;
                }
                Vector<?> vecRow = (Vector<?>) vecData.elementAt(0);
                // Each email found is appended with a leading ';'.
                strResult += ";" + vecRow.elementAt(0);
            }
            // Drops the leading ';'. For ids u1;u2;u3 where u2 has no row, strResult ends as
            // ";e1;e3", and e1;e3 is returned. If nothing is found, the result is the empty
            // string, not null.
            if (strResult.length() > 1) {
                strResult = strResult.substring(1);
            }
            return strResult;
        }
    }

    /* （非 Javadoc）
     * 
     * @see com.ecc.echain.org.OrgIF#loadOUCache(com.ecc.echain.workflow.cache
     * .OUCache, java.sql.Connection) */
    public void loadOUCache(OUCache oucache, Connection con) {
    }

    /* （非 Javadoc）
     * 
     * @see com.ecc.echain.org.OrgIF#getAllWFClient(java.lang.String,
     * java.sql.Connection) */
    public List getAllWFClient(String status, Connection con) {
        // Returns null for any status.
        return null;
    }

    /**
     * Finds roles whose name contains rolename anywhere. escapeSql only doubles quotes, so % and _
     * inside rolename still act as LIKE wildcards, and a null rolename is searched as the text
     * null. orgid is not part of the query, and depid, orgid and roleright come back empty.
     */
    public List<RoleModel> getRolesByName(String orgid, String rolename, Connection con) {
        Vector<?> vecData = null;
        List<RoleModel> list = new ArrayList<RoleModel>();

        String sqlStr = "select '' as depid, '' as orgid, t.role_id, t.role_name, '' as roleright, t.system_type from ic_auth_roles t "
                + "where t.role_name like '%" + escapeSql(rolename) + "%'";
        vecData = getData(sqlStr, con);
        for (int i = 0; i < vecData.size(); i++) {
            Vector<?> vecRow = (Vector<?>) vecData.elementAt(i);
            RoleModel roleModel = new RoleModel();
            roleModel.setDepid((String) vecRow.elementAt(0));
            roleModel.setOrgid((String) vecRow.elementAt(1));
            roleModel.setRoleid((String) vecRow.elementAt(2));
            roleModel.setRolename((String) vecRow.elementAt(3));
            roleModel.setRoleright((String) vecRow.elementAt(4));
            roleModel.setRoletype((String) vecRow.elementAt(5));
            list.add(roleModel);
        }

        return list;
    }

    /**
     * 转义SQL字符串常量中的单引号
     * 
     * @param value
     * @return String 转义后的值, null 原样返回
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside a quoted SQL literal: a'b becomes
        // a''b. Nothing but quotes is touched. null comes back as null, which the callers' string
        // concatenation then writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 调用db包进行数据库访问
     * 
     * @param sqlStr
     * @param con
     * @return vector vecData
     * @throws RuntimeException 查询失败时抛出，原因为WFException
     */
    private Vector<?> getData(String sqlStr, Connection con) {
        Vector<?> vecData = null;
        Connection connection = null;
        // With no caller connection, one is borrowed from DbControl and handed back in finally,
        // even when the query fails. A caller-supplied connection is used as is and is never freed
        // here, so its owner must close it.
        DbControl db = DbControl.getInstance();
        try {
            if (con == null) {
                connection = db.getConnection();
                vecData = db.performQuery(sqlStr, connection);
            } else {
                vecData = db.performQuery(sqlStr, con);
            }
        } catch (WFException e) {
            // WFException is checked, and none of the OrgIF methods here declare it, so it is
            // rethrown unchecked with its message and cause kept.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (connection != null) {
                try {
                    // A failure while returning the connection is only printed, so it cannot
                    // replace the query result or an exception already in flight.
                    db.freeConnection(connection);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Returns whatever performQuery gave: a Vector of row Vectors whose cells the callers cast
        // to String.
        return vecData;
    }

    /**
     * Standalone check run from the command line: it loads the JDBC driver, opens a connection
     * through DriverManager, then asks WorkFlowClient for workflow names. SQLException and
     * WFException propagate, while the reflection errors from loading the driver are only printed.
     */
    public static void main(String[] args) throws SQLException, WFException {
        try {
            // 1.加载驱动程序
            // 与DbControl读取相同的系统属性，未设置时用下列默认值
            Class.forName(System.getProperty("echain.db.driver", "oracle.jdbc.driver.OracleDriver")).newInstance();
            // Each setting is read from a system property and falls back to a built-in default
            // when the property is absent, so another database can be reached with -D options and
            // no code change.
            String url = System.getProperty("echain.db.url", "jdbc:oracle:thin:@localhost:1521:orcl");// localhost->服务器ip
            String user = System.getProperty("echain.db.user", "incare_dev");
            String password = System.getProperty("echain.db.password", "<password>");
            // 2.获得数据库链接
            DriverManager.getConnection(url, user, password);

            // The EVO request acts as user "1" in organization "1" for system appframe and asks
            // for rows up to 20. The Vector it returns is printed.
            WorkFlowClient wfc = WorkFlowClient.getInstance();
            EVO vo = new EVO();
            vo.setCurrentUserID("1");
            vo.setOrgid("1");
            vo.setSysid("appframe");
            vo.setToRow(20);
            Vector vect = wfc.getWFNameList(vo);
            System.out.println(vect + "=============");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
