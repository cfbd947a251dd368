/*
 * Sets the echain.db.* system properties to a named H2 in-memory database, then opens one
 * connection that loads the plugin's schema script and the test rows. Each test calls
 * AppframeOrgImpl the way the engine does, passing either null or the open connection so that both
 * connection paths are covered. The seeded organisation tree is root 1, with 11 and 12 under it
 * and 111 under 11. Users admin and u1 belong to 11 and u2 to 111, which gives the expected id
 * lists below.
 */
package com.evbetro.emp.appframe.echainorg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ecc.echain.org.OrgIF;
import com.ecc.echain.org.model.GroupModel;
import com.ecc.echain.org.model.OrgModel;
import com.ecc.echain.org.model.RoleModel;
import com.ecc.echain.org.model.UserModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 以引擎的调用方式检验AppframeOrgImpl：H2(Oracle模式)、随插件发布的表结构、测试插入的行。
 * con为null时插件经DbControl按系统属性自取连接。
 */
public class AppframeOrgImplTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the database alive across the plugin's own connections. MODE=Oracle
     * makes H2 accept Oracle-style SQL.
     */
    private static final String URL = "jdbc:h2:mem:orgtest;MODE=Oracle;DB_CLOSE_DELAY=-1";

    /**
     * Held open for the whole class and passed to the plugin as the non-null connection.
     */
    private static Connection con;

    /**
     * JUnit creates a new test instance for each method, so each test gets its own plugin
     * instance.
     */
    private final OrgIF org = new AppframeOrgImpl();

    @BeforeClass
    public static void setUp() throws Exception {
        // The properties must be set before any call with a null connection, because that is when
        // the plugin reads them.
        System.setProperty("echain.db.driver", "org.h2.Driver");
        System.setProperty("echain.db.url", URL);
        System.setProperty("echain.db.user", "sa");
        System.setProperty("echain.db.password", "");
        con = DriverManager.getConnection(URL, "sa", "");
        Statement st = con.createStatement();
        // The schema must load before the data script that fills it.
        st.execute("runscript from 'classpath:echainorg-schema.sql'");
        st.execute("runscript from 'classpath:org-test-data.sql'");
        st.close();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        con.close();
    }

    @Test
    public void orgs() throws Exception {
        OrgModel root = org.getRootOrg(null);
        assertEquals("1|root|1|总部|0|0", root.getOrgid() + "|" + root.getOrgcode() + "|" + root.getOrglevel() + "|" + root.getOrgname() + "|" + root.getOrgstatus() + "|" + root.getSuporgid());
        // The base organisations are the ones directly under the root.
        assertEquals("[11, 12]", ids(org.getAllBaseOrgs(con), "getOrgid"));
        assertEquals("[111]", ids(org.getDirectSubOrgs("11", null), "getOrgid"));
        // The organisation itself is listed before its descendants.
        assertEquals("[11, 111]", ids(org.getAllSubOrgs("11", null), "getOrgid"));
        assertEquals("11", org.getParentOrg("111", null).getOrgid());
        OrgModel dept = org.getOrgModel("111", con);
        assertEquals("北京开发|3|1", dept.getOrgname() + "|" + dept.getOrglevel() + "|" + dept.getOrgstatus());
        List<OrgModel> all = org.getAllOrgs(null);
        assertEquals("[1, 11, 12, 111]", ids(all, "getOrgid"));
        assertNull(all.get(0).getSuporgid());
        assertEquals("1", all.get(1).getSuporgid());
    }

    @Test
    public void users() throws Exception {
        assertEquals("[admin, u1]", ids(org.getDirectUsersByOrg("11", null), "getUserid"));
        List<UserModel> all = org.getAllUsersByOrg("11", con);
        // u2 is included because it belongs to 111, a sub-organisation of 11.
        assertEquals("[admin, u1, u2]", ids(all, "getUserid"));
        UserModel admin = all.get(0);
        // admin has all three flags set and u1 has none.
        assertTrue(admin.isAdminflag() && admin.isSaflag() && admin.isWfadminflag());
        UserModel u1 = all.get(1);
        assertFalse(u1.isAdminflag() || u1.isSaflag() || u1.isWfadminflag());
        assertEquals("[admin, u1]", ids(org.getDirectUsersByDep("11", "d", null), "getUserid"));
        assertEquals("[admin, u1, u2]", ids(org.getAllUsersByDep("11", "d", null), "getUserid"));
        UserModel user = org.getUserModel("11", "u1", null);
        assertEquals("u1|张三|u1@example.com|101|pw1|11", user.getUserid() + "|" + user.getUsername() + "|" + user.getEmail() + "|" + user.getMobile() + "|" + user.getPassword() + "|" + user.getOrgid());
        // u2 is found even when the query names organisation 12, and its own organisation 111 is
        // returned.
        assertEquals("111", org.getUserModel("12", "u2", null).getOrgid());
        assertEquals("111", org.getUserModel("u2", con).getOrgid());
        // An unknown user gives an empty model rather than null, whereas an unknown group gives
        // null (see groups()).
        assertNull(org.getUserModel("nobody", null).getUserid());
        assertEquals("111", org.getOrgIdByUser("u2", null));
        assertNull(org.getOrgIdByUser("nobody", null));
        assertEquals("[admin, u1]", ids(org.getJuniorUsers("11", "u1", null), "getUserid"));
        assertEquals("[admin]", ids(org.getSameDepUsers("11", "u1", null), "getUserid"));
        assertEquals("[u3]", ids(org.getSameOrgUsers("11", "u1", null), "getUserid"));
        assertEquals("u1@example.com", org.getUserEmail("11", "u1", null));
        // Several user ids separated by ";" produce their emails joined with ";" in the same
        // order.
        assertEquals("admin@example.com;u1@example.com", org.getUserEmail("11", "admin;u1", con));
    }

    @Test
    public void isValidUser() throws Exception {
        // A wrong password gives an empty model, while an empty organisation id or a null user id
        // gives null.
        assertEquals("u1", org.isValidUser("11", "u1", "pw1", null).getUserid());
        assertNull(org.isValidUser("11", "u1", "wrong", null).getUserid());
        assertNull(org.isValidUser("", "u1", "pw1", null));
        assertNull(org.isValidUser("11", null, "pw1", null));
    }

    @Test
    public void roles() throws Exception {
        assertEquals("[r1, r2, r3, r4]", ids(org.getAllBaseRoles(null), "getRoleid"));
        assertEquals("[r1, r2, r3, r4]", ids(org.getAllRoles(con), "getRoleid"));
        List<RoleModel> inOrg = org.getAllRoles("12", null);
        // Each role in the list carries the organisation id that was asked for.
        assertEquals("[r1, r2]", ids(inOrg, "getRoleid"));
        assertEquals("12", inOrg.get(0).getOrgid());
        RoleModel role = org.getRoleModel("12", "r1", null);
        assertEquals("r1|审批人|wf", role.getRoleid() + "|" + role.getRolename() + "|" + role.getRoletype());
        assertEquals("经办人", org.getRoleModel("r2", null).getRolename());
        // 尚未分配用户的角色
        assertEquals("r4|复核人", org.getRoleModel("r4", null).getRoleid() + "|" + org.getRoleModel("12", "r4", con).getRolename());
        assertEquals("[u1]", ids(org.getUsersByRole("11", "r1", null), "getUserid"));
        assertEquals("[r1]", ids(org.getRolesByUser("11", "u1", null), "getRoleid"));
        // Roles are matched by a fragment of their name, which selects r1 and r3.
        assertEquals("[r1, r3]", ids(org.getRolesByName("11", "审批", null), "getRoleid"));
    }

    @Test
    public void groups() throws Exception {
        assertEquals("[p1, p2]", ids(org.getAllGroups("11", null), "getGroupid"));
        assertEquals("[p1, p2]", ids(org.getAllGroups("11", "d", con), "getGroupid"));
        GroupModel group = org.getGroupModel("11", "p1", null);
        assertEquals("p1|出纳|post|11", group.getGroupid() + "|" + group.getGroupname() + "|" + group.getGrouptype() + "|" + group.getOrgid());
        // An unknown group id gives null.
        assertNull(org.getGroupModel("11", "p9", null));
        assertEquals("[p1]", ids(org.getGroupByUser("11", "u1", null), "getGroupid"));
    }

    /** 插件不提供的项（无） */
    @Test
    public void whatThePluginAnswersAsNone() {
        // Every department query returns an empty list.
        assertTrue(org.getDirectDepsByOrg("11", null).isEmpty() && org.getAllDepsByOrg("11", null).isEmpty()
                && org.getDirectSubDepsByDep("11", "d", null).isEmpty() && org.getAllSubDepsByDep("11", "d", null).isEmpty());
        // The parent department and the department model still come back non-null.
        assertTrue(org.getParentDep("11", "d", null) != null && org.getDepModel("11", "d", null) != null);
        assertNull(org.getOrgLeaders("11", null));
        assertNull(org.getOrgDirectors("11", null));
        assertNull(org.getDepLeaders("11", "d", null));
        assertNull(org.getDepDirectors("11", "d", null));
        assertNull(org.getUsersByGroup("11", "p1", null));
        assertNull(org.getGrantor("11", "u1", "app", null));
        assertNull(org.getAllWFClient("1", null));
        // Superior users and the org-less role and group lists come back empty rather than null.
        assertTrue(org.getSuperiorUsers("11", "u1", null).isEmpty());
        assertTrue(org.getAllRoles("11", "d", null).isEmpty() && org.getAllBaseGroups(null).isEmpty() && org.getAllGroups(null).isEmpty());
    }

    @Test
    public void mainConnectsAndPrintsTheEnginesList() throws Exception {
        // System.out is redirected to capture the output, and the finally block restores it so
        // that later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            AppframeOrgImpl.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Without arguments, main prints an empty list followed by a separator line. trim removes
        // the trailing line break.
        assertEquals("[]=============", printed.toString("UTF-8").trim());
    }

    /** 各模型的某个id按顺序连成"[a, b]" */
    private static String ids(List<?> list, String getter) throws Exception {
        // The getter is called by name through reflection, so one helper works for every model
        // type.
        List<Object> ids = new ArrayList<Object>();
        for (Object model : list) {
            ids.add(model.getClass().getMethod(getter).invoke(model));
        }
        return ids.toString();
    }
}
