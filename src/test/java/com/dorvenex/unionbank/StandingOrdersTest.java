package com.dorvenex.unionbank;

import static com.dorvenex.TestSupport.column;
import static com.dorvenex.TestSupport.printed;
import static com.dorvenex.TestSupport.uniqueUser;
import static com.dorvenex.TestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvenex.TestSupport;
import com.dorvenex.unionbank.standorder.core.service.call.StandOrderServiceCaller;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.dorvenex.unionbank.standorderse.test.StandOrderTest;
import com.dorvenex.unionbank.standorderservice.StandOrderService;
import com.dorvenex.unionbank.standorderservice.StandingOrderInterService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StandingOrdersTest {

	@BeforeAll
	static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	/** A user registered with a mobile number and the OTP "4321" sent to it. */
	private static String userWithOtp() throws Exception {
		// The tests rely on this id having no earlier rows, so a status list holds only what the
		// test itself created.
		String user = uniqueUser("so");
		update("INSERT INTO CEVA_USERS(USERID,MOBILE_NO) VALUES(?,?)", user, "5550109999");
		// An SMS authvalue is checked against this row: 4321 passes, and any other value is
		// answered 01 Invalid OTP.
		update("INSERT INTO SMS_OTP(USERID,MOBILE_NO,OTP) VALUES(?,?,?)", user, "5550109999", "4321");
		return user;
	}

	private static JSONObject route(String reqtype, String user, JSONObject bankdata) {
		JSONObject header = new JSONObject().put("reqtype", reqtype).put("userid", user).put("channel", "MOBILE")
				.put("servicetype", "STAND_ORDER").put("flowid", String.valueOf(System.nanoTime()));
		JSONObject body = new JSONObject().put("bankdata", bankdata).put("extradata", new JSONObject());
		// The router is called directly, so respcode and respdesc are read from the top level of
		// the JSON it returns.
		return StandOrderServiceCaller.route(new JSONObject().put("requestheader", header).put("requestbody", body));
	}

	private static JSONObject order(String authtype, String authvalue) {
		return new JSONObject().put("beneficiaryAccountName", "JOHN DOE").put("beneficiaryAccountNumber", "0012345678")
				.put("amount", "100.0").put("startDate", "18-DEC-2026").put("endDate", "18-JAN-2027").put("frequency", "Weekly")
				.put("originatorAccountNumber", "0098765432").put("pin", "1234").put("authtype", authtype)
				.put("authvalue", authvalue);
	}

	private static List<String> statuses(String user) throws Exception {
		// Ordering by SID lets the lists compare in request order, e.g. [A, F] for a good order
		// followed by a refused one.
		return column("SELECT STATUS FROM STAND_ORDER_TBL WHERE USERID=? ORDER BY SID", user);
	}

	@Test
	void ownStandOrderIsScheduledOnlyBehindAGoodOtpOrToken() throws Exception {
		String user = userWithOtp();
		assertEquals("00", route("OWN_STAND_ORDER", user, order("SMS", "4321")).getString("respcode"));
		assertEquals(List.of("A"), statuses(user));
		assertEquals("OWN_STAND_ORDER", column("SELECT TRANS_TYPE FROM STAND_ORDER_TBL WHERE USERID=?", user).get(0));

		// A wrong OTP gets 01 and the PIN auth type gets 88, but neither adds a row, as the
		// unchanged [A] shows.
		JSONObject wrongOtp = route("OWN_STAND_ORDER", user, order("SMS", "9999"));
		assertEquals("01", wrongOtp.getString("respcode"));
		assertEquals("Invalid OTP", wrongOtp.getString("respdesc"));
		assertEquals("88", route("OWN_STAND_ORDER", user, order("PIN", "4321")).getString("respcode"));
		assertEquals(List.of("A"), statuses(user));

		// testuser is not a fresh id, so the token check compares counts. The good token adds one
		// row, and the bad one adds none.
		int tokenUserOrders = statuses("testuser").size();
		assertEquals("00", route("OWN_STAND_ORDER", "testuser", order("TOKEN", "482910")).getString("respcode"));
		assertEquals("01", route("OWN_STAND_ORDER", "testuser", order("TOKEN", "000000")).getString("respcode"));
		assertEquals(tokenUserOrders + 1, statuses("testuser").size());
	}

	@Test
	void nipStandOrderNeedsTheDestinationBankCode() throws Exception {
		String user = userWithOtp();
		JSONObject nip = route("NIP_STAND_ORDER", user, order("SMS", "4321").put("destinationBankCode", "999058"));
		assertEquals("00", nip.getString("respcode"));
		assertEquals("999058", column("SELECT DESTINATION_BANK_CODE FROM STAND_ORDER_TBL WHERE USERID=?", user).get(0));
		assertEquals("01", route("NIP_STAND_ORDER", user, order("SMS", "1111")).getString("respcode"));
		assertEquals("88", route("NIP_STAND_ORDER", user, order("", "")).getString("respcode"));

		JSONObject noBankCode = route("NIP_STAND_ORDER", user, order("SMS", "4321"));
		assertEquals("01", noBankCode.getString("respcode"));
		assertEquals("Destination bank code is required", noBankCode.getString("respdesc"));
		assertEquals(List.of("A", "F"), statuses(user));
	}

	@Test
	void listHoldsTheUsersOrdersWithoutTheFailedOnes() throws Exception {
		String user = userWithOtp();
		route("OWN_STAND_ORDER", user, order("SMS", "4321"));
		route("OWN_STAND_ORDER", user, order("SMS", "4321").put("amount", "0"));
		assertEquals(List.of("A", "F"), statuses(user));

		JSONObject list = route("GET_LIST_OF_STANDORDER", user, new JSONObject());
		assertEquals("00", list.getString("respcode"));
		// Two rows are stored but only one is listed, because the F row is left out.
		assertEquals(1, list.getJSONArray("standorderList").length());
		assertEquals("A", list.getJSONArray("standorderList").getJSONObject(0).getString("status"));
	}

	@Test
	void stoppingAnOrderCancelsItsBatchOnce() throws Exception {
		String user = userWithOtp();
		route("OWN_STAND_ORDER", user, order("SMS", "4321"));
		String sno = route("GET_LIST_OF_STANDORDER", user, new JSONObject()).getJSONArray("standorderList")
				.getJSONObject(0).getString("sno");

		// A stop from another user is refused and leaves the order at A. Only the owner's stop
		// turns it into L, and repeating that stop is refused.
		assertEquals("01", route("STOP_STANDORDER", uniqueUser("other"), new JSONObject().put("sno", sno)).getString("respcode"));
		assertEquals(List.of("A"), statuses(user));
		JSONObject stop = route("STOP_STANDORDER", user, new JSONObject().put("sno", sno));
		assertEquals("00", stop.getString("respcode"));
		assertEquals(List.of("L"), statuses(user));
		assertEquals("01", route("STOP_STANDORDER", user, new JSONObject().put("sno", sno)).getString("respcode"));
	}

	@Test
	void ordersAreRefusedWhenTheCoreBankingServiceOrTheirRecordFails() throws Exception {
		String user = userWithOtp();
		// The test changes the map PropertyReader.read returns and expects the router to see the
		// change. The URL must be put back in finally, or later tests would also call the dead
		// port.
		Map<String, String> settings = PropertyReader.read();
		String serviceUrl = settings.get("service.servicecontroller.url");
		// Nothing listens on loopback port 1, so each core banking call fails to connect.
		settings.put("service.servicecontroller.url", "http://127.0.0.1:1/ServiceControllers?wsdl");
		try {
			for (String reqtype : List.of("OWN_STAND_ORDER", "NIP_STAND_ORDER", "STOP_STANDORDER")) {
				assertEquals("88", route(reqtype, user, order("SMS", "4321").put("destinationBankCode", "999058")).getString("respcode"));
			}
		} finally {
			settings.put("service.servicecontroller.url", serviceUrl);
		}
		// With NARRATION renamed, writing the order record fails; the finally block renames it
		// back for the other tests.
		update("ALTER TABLE STAND_ORDER_TBL ALTER COLUMN NARRATION RENAME TO NARRATION_OFF");
		try {
			assertEquals("88", route("OWN_STAND_ORDER", user, order("SMS", "4321")).getString("respcode"));
			assertEquals("88", route("NIP_STAND_ORDER", user, order("SMS", "4321").put("destinationBankCode", "999058")).getString("respcode"));
		} finally {
			update("ALTER TABLE STAND_ORDER_TBL ALTER COLUMN NARRATION_OFF RENAME TO NARRATION");
		}
		// Neither kind of failure leaves a row for the user.
		assertEquals(List.of(), statuses(user));
	}

	@Test
	void creditCardsOfTheUserAreListed() throws Exception {
		String user = uniqueUser("card");
		update("INSERT INTO CREDIT_CARD_TBL(USERID,CARD_NO,CARD_NAME,CARD_TYPE) VALUES(?,?,?,?)", user, "4111********1111",
				"ADA OBI", "VISA");
		JSONObject cards = route("GET_CREDIT_CARD_LIST", user, new JSONObject());
		assertEquals("00", cards.getString("respcode"));
		assertEquals("4111********1111", cards.getJSONArray("creditCardList").getJSONObject(0).getString("cardno"));
		// A user with no cards gets 01 rather than 00 with an empty list.
		assertEquals("01", route("GET_CREDIT_CARD_LIST", uniqueUser("nocard"), new JSONObject()).getString("respcode"));
	}

	@Test
	void everyRoutedRequestIsAuditedUnknownOnesAnswering88() throws Exception {
		String user = uniqueUser("audit");
		JSONObject unknown = route("NO_SUCH_REQUEST", user, new JSONObject());
		assertEquals("88", unknown.getString("respcode"));
		assertEquals("UNKNOWN SERVICE REQUEST", unknown.getString("respdesc"));
		route("GET_LIST_OF_STANDORDER", user, new JSONObject());
		// The unknown request is audited too, and each reqtype is stored as TRANS_CODE in request
		// order.
		assertEquals(List.of("NO_SUCH_REQUEST", "GET_LIST_OF_STANDORDER"),
				column("SELECT TRANS_CODE FROM AUDIT_TRAIL WHERE USERID=? ORDER BY SNO", user));
	}

	@Test
	void manualRunsWorkAgainstTheStandIns() {
		String standOrderTest = printed(() -> StandOrderTest.main(new String[0]));
		assertTrue(standOrderTest.contains("Response Json ::{") && standOrderTest.contains("\"respcode\":\"00\""), standOrderTest);
		assertTrue(printed(() -> StandingOrderInterService.main(new String[0])).contains("\"respcode\":\"88\""));
		// printed captures each main's standard output. This main must print UP, then 14 digits,
		// then 9 capital letters or digits.
		assertTrue(printed(() -> StandOrderService.main(new String[0])).trim().matches("UP\\d{14}[A-Z0-9]{9}"));
	}
}
