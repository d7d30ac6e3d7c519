/*
 * Gives the test classes one start of StandIns per run, unique user ids, and small JDBC helpers
 * built on ConnectionHelper, so tests reach the same database settings as the code under test.
 */
package com.dorvenex;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import standins.StandIns;

/**
 * Starts the stand-ins once for the run, and reads and writes the database for the tests.
 */
public class TestSupport {
	/**
	 * Read and set only inside the synchronized method, so concurrent test classes start StandIns
	 * once.
	 */
	private static boolean started = false;

	public static synchronized void startStandIns() throws IOException {
		if (!started) {
			StandIns.start();
			started = true;
		}
	}

	public static String uniqueUser(String prefix) {
		// nanoTime makes each call's id differ, such as file123456789, so rows left by earlier
		// runs do not match.
		return prefix + System.nanoTime();
	}

	/** The first column of every row, as text. */
	public static List<String> column(String sql, Object... params) throws SQLException {
		List<String> values = new ArrayList<String>();
		try (Connection connection = ConnectionHelper.getConnection(); PreparedStatement pstmt = prepare(connection, sql, params);
				ResultSet rs = pstmt.executeQuery()) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}

	public static void update(String sql, Object... params) throws SQLException {
		try (Connection connection = ConnectionHelper.getConnection(); PreparedStatement pstmt = prepare(connection, sql, params)) {
			pstmt.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
		PreparedStatement pstmt = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameters start at 1; setObject lets the driver pick the SQL type from each
			// Java value.
			pstmt.setObject(i + 1, params[i]);
		}
		return pstmt;
	}

	/** What the code prints on standard output while it runs. */
	public static String printed(Runnable code) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			// Restored in finally, so a block that throws does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		return buffer.toString();
	}
}
