package com.dorvenex.unionbank.services.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class StringWorker {
	private static AtomicInteger counter = new AtomicInteger();
	private static SecureRandom random = new SecureRandom();

	/**
	 * A new payment reference on every call, such as "UP19103111500037DUVVZNU7N": "UP", the time as
	 * yyMMddHHmmss, a two-digit call counter and nine random capitals or digits.
	 */
	public static String getPaymentRefNo() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder ref = new StringBuilder("UP").append(new SimpleDateFormat("yyMMddHHmmss").format(new Date()))
				.append(String.format("%02d", counter.getAndIncrement() % 100));
		for (int i = 0; i < 9; i++) {
			ref.append(chars.charAt(random.nextInt(chars.length())));
		}
		return ref.toString();
	}
}
