/*
 * Every DAO shown opens its connection here and hands each JDBC object back to the matching close
 * method in a finally block.
 */
package com.dorvenex.unionbank.util;

import com.dorvenex.unionbank.services.utils.PropertyReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Opens database connections from the settings (db.url, db.user, db.password) and closes JDBC
 * objects quietly: each close method takes null.
 */
public class ConnectionHelper {
	private static Logger log = Logger.getLogger(ConnectionHelper.class);

	public static Connection getConnection() throws SQLException {
		// Opens a new connection on each call, with no pool; a missing setting is passed on to
		// DriverManager as null.
		Map<String, String> settings = PropertyReader.read();
		return DriverManager.getConnection(settings.get("db.url"), settings.get("db.user"), settings.get("db.password"));
	}

	public static void closeStatement(Statement statement) {
		close(statement);
	}

	public static void closePreparedStatement(PreparedStatement pstmt) {
		close(pstmt);
	}

	public static void closeResultSet(ResultSet rs) {
		close(rs);
	}

	public static void closeConnection(Connection connection) {
		close(connection);
	}

	/**
	 * Failures on close are logged as warnings, not thrown, so one failed close in a finally block
	 * does not stop the later ones or replace the method's result.
	 */
	private static void close(AutoCloseable resource) {
		try {
			if (resource != null) {
				resource.close();
			}
		} catch (Exception e) {
			log.warn("close failed", e);
		}
	}
}
