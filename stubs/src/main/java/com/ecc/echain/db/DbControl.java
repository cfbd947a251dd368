/*
 * 工作流引擎数据库访问的替身（stand-in）：一个可用的小实现。连接来自系统属性
 * echain.db.driver、echain.db.url、echain.db.user、echain.db.password，指向本机的数据库。
 */
package com.ecc.echain.db;

import com.ecc.echain.workflow.exception.WFException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * 数据库访问：查询结果为行的Vector，每行为各列字符串值的Vector
 */
public class DbControl {

    private static final DbControl instance = new DbControl();

    public static DbControl getInstance() {
        return instance;
    }

    /**
     * 按系统属性取新连接
     * 
     * @return Connection
     */
    public Connection getConnection() throws WFException {
        String driver = System.getProperty("echain.db.driver");
        try {
            if (driver != null) {
                Class.forName(driver);
            }
            return DriverManager.getConnection(System.getProperty("echain.db.url"), System.getProperty("echain.db.user"), System.getProperty("echain.db.password"));
        } catch (ClassNotFoundException | SQLException e) {
            throw new WFException("无法连接数据库：" + e.getMessage(), e);
        }
    }

    /**
     * 执行查询
     * 
     * @param sql
     * @param con
     * @return Vector 行，每行为各列的字符串值
     */
    public Vector<Vector<String>> performQuery(String sql, Connection con) throws WFException {
        Vector<Vector<String>> rows = new Vector<Vector<String>>();
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Vector<String> row = new Vector<String>(columns);
                for (int i = 1; i <= columns; i++) {
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new WFException("查询失败：" + sql, e);
        }
        return rows;
    }

    /**
     * 释放连接
     * 
     * @param con
     */
    public void freeConnection(Connection con) throws WFException {
        try {
            con.close();
        } catch (SQLException e) {
            throw new WFException("释放连接失败", e);
        }
    }
}
