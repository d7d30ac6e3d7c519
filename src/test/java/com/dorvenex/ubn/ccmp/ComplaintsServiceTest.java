/*
 * Runs the complaints requests through ProcessManager.call and through the DAOs directly, then
 * checks the JSON replies and, through TestSupport.column, the rows left in the database. StandIns
 * is started once before any test, and users come from uniqueUser, so queries filtered by user
 * only match rows that the test itself made.
 */
package com.dorvenex.ubn.ccmp;

import static com.dorvenex.TestSupport.column;
import static com.dorvenex.TestSupport.printed;
import static com.dorvenex.TestSupport.uniqueUser;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvenex.TestSupport;
import com.dorvenex.ccmp.test.ATMDispense;
import com.dorvenex.ccmp.test.DateFormatConcert;
import com.dorvenex.ccmp.test.IssueSubCat;
import com.dorvenex.ubn.ccmp.service.dao.GetIssueSubCat;
import com.dorvenex.ubn.ccmp.service.dao.GetcomplaintsInformation;
import com.dorvenex.ubn.ccmp.service.dao.UBNCCMPServices;
import com.dorvenex.ubn.ccmp.service.helper.ErrorMsgConstants;
import com.dorvenex.ubn.ccmp.service.manager.ProcessManager;
import com.dorvenex.ubn.ccmp.service.manager.ServiceManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Implements ErrorMsgConstants so that RESPCODE, GEN_ERR_CODE and the message constants can be
 * used unqualified.
 */
class ComplaintsServiceTest implements ErrorMsgConstants {

	@BeforeAll
	static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	/**
	 * keysAndValues alternate key and value: call("GETCURRENCY", "currencyid", "2") sends
	 * {"reqtype":"GETCURRENCY","channel":"MOBILE","currencyid":"2"}; an odd count fails on the
	 * last key.
	 */
	private static JSONObject call(String reqtype, Object... keysAndValues) {
		JSONObject request = new JSONObject().put("reqtype", reqtype).put("channel", "MOBILE");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			request.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return ProcessManager.call(request);
	}

	/**
	 * Every kind of complaint goes out as POSTISSUESFORATM, so servicecode alone tells the kinds
	 * apart; title is sent as the number 1.
	 */
	private static JSONObject fileComplaint(String servicecode, String userid, String email) {
		return call("POSTISSUESFORATM", "servicecode", servicecode, "userid", userid, "email", email, "title", 1,
				"firstName", "Ada", "lastName", "Obi", "accountNumber", "0098765432", "issueSubCatId", "11",
				"complaintDescription", "Debited without cash");
	}

	@Test
	void lookupsAnswerTheBanksDataAndFailuresTheirCodes() {
		// Each list type must answer "00" with a JSON array of at least two entries, held as text
		// under response.
		for (String list : List.of("CARDVERIENTS", "CURRENCYTYPE", "BILLERS", "GETBRANCH", "OTHERBANKSLIST", "ATMLIST",
				"FEEDBACKCAT", "ISSUESUBCAT", "SERVICE_PROVIDER")) {
			JSONObject response = call(list);
			assertEquals("00", response.getString(RESPCODE), list);
			assertTrue(new JSONArray(response.getString("response")).length() >= 2, list);
		}
		// Maps each reqtype to the request key for its id and to the name expected back for id
		// "2".
		Map<String, String[]> items = Map.of("GETCURRENCY", new String[] { "currencyid", "US Dollar" }, "GETBILLERSTYPE",
				new String[] { "typeofbiller", "Cable TV" }, "GETSINGLEBRANCH", new String[] { "ubnbranchid", "Wuse Branch" },
				"SELECTBANKID", new String[] { "bankid", "Second Sample Bank" }, "SELECTFEEDBACKCAT",
				new String[] { "feedbackcatselect", "Suggestion" });
		for (Map.Entry<String, String[]> item : items.entrySet()) {
			JSONObject response = call(item.getKey(), item.getValue()[0], "2");
			assertEquals("00", response.getString(RESPCODE), item.getKey());
			assertEquals(item.getValue()[1], new JSONObject(response.getString("response")).getString("name"));
		}
		// For an id the bank does not know, the HTTP 404 is recorded as servrespcode, while
		// respcode keeps the failure default because only a 2xx reply sets success.
		JSONObject missing = call("GETCURRENCY", "currencyid", "99");
		assertEquals(GEN_ERR_CODE, missing.getString(RESPCODE));
		assertEquals("404", missing.getString(SERVRESPCODE));
		// An unknown reqtype answers "05", and a request without any reqtype answers the general
		// error code.
		assertEquals("05", call("NOSUCHTYPE").getString(RESPCODE));
		assertEquals(GEN_ERR_CODE, ProcessManager.call(new JSONObject().put("channel", "MOBILE")).getString(RESPCODE));
	}

	@Test
	void noUrlOrNoBankAnswersIssueCallingService() {
		// Without currencyid, the reply must still carry callBank's initial failure code and
		// description.
		JSONObject noUrl = call("GETCURRENCY");
		assertEquals(GEN_ERR_CODE, noUrl.getString(RESPCODE));
		assertEquals(ISSUE_CALLING_SERVICE, noUrl.getString(RESPDESC));
		// Nothing is expected to answer on port 1, so send throws and the reply lacks
		// ResponseCode, which is set only after an HTTP answer.
		JSONObject noBank = ServiceManager.callBankService("http://127.0.0.1:1/api/atmlists", "ATMLIST", new JSONObject());
		assertEquals(GEN_ERR_CODE, noBank.getString(RESPCODE));
		assertFalse(noBank.has("ResponseCode"));
	}

	@Test
	void filedComplaintsAreRecordedUnderTheBanksUid() throws Exception {
		String user = uniqueUser("file");
		Map<String, String> messages = Map.of("ATMDISPENSE", ISSUESFORATM_MSG, "CARDISSUE", CARD_ISSUE_MSG, "SERVICE",
				SERVICES_MSG, "ECHANNEL", ECHANNEL_MSG);
		for (Map.Entry<String, String> kind : messages.entrySet()) {
			JSONObject response = fileComplaint(kind.getKey(), user, "ada@mail.example");
			assertEquals(SUCCESS_RESP_CODE, response.getString(RESPCODE), kind.getKey());
			assertEquals(kind.getValue(), response.getString(RESPDESC));
			// There must be exactly one row per user and servicecode, with an id of TCK followed
			// by a dash and ten digits.
			List<String> ids = column("SELECT COMPLAINTS_ID FROM CUSTOMER_COMPLAINTS_MGT_PORTAL WHERE USER_ID=? AND SERVICE_CODE=?",
					user, kind.getKey());
			assertEquals(1, ids.size());
			assertTrue(ids.get(0).matches("TCK-\\d{10}"), ids.get(0));
		}
	}

	@Test
	void statusEnquiryAnswersTheFiledComplaintsStatusForItsEmailOnly() throws Exception {
		String user = uniqueUser("status");
		fileComplaint("SERVICE", user, "status@mail.example");
		// The bank's uid for the complaint is read from the database, not from the filing reply.
		String uid = column("SELECT COMPLAINTS_ID FROM CUSTOMER_COMPLAINTS_MGT_PORTAL WHERE USER_ID=?", user).get(0);

		JSONObject status = call("STATUS_ENQURIES", "id", uid, "email", "status@mail.example");
		assertEquals("00", status.getString(RESPCODE));
		JSONObject complaint = new JSONObject(status.getString("response"));
		assertEquals(uid, complaint.getString("uid"));
		assertEquals("Open", complaint.getString("status"));
		// The same uid with another email must fail.
		assertEquals(GEN_ERR_CODE, call("STATUS_ENQURIES", "id", uid, "email", "other@mail.example").getString(RESPCODE));

		// Only the text that main prints is checked, and it must contain a servrespcode of 404.
		String mainOutput = printed(() -> ProcessManager.main(new String[0]));
		assertTrue(mainOutput.contains("\"servrespcode\":\"404\""), mainOutput);
	}

	@Test
	void aUsersComplaintsAreListedAndNoneAnswers01() {
		String user = uniqueUser("list");
		fileComplaint("CARDISSUE", user, "list@mail.example");
		// The first listed complaint must carry the email and servicecode used when filing.
		JSONObject listed = UBNCCMPServices.getComplaintsStatus(new JSONObject().put("userid", user));
		assertEquals("00", listed.getString("respcode"));
		JSONObject complaint = listed.getJSONArray("complaintIdList").getJSONObject(0);
		assertEquals("list@mail.example", complaint.getString("email"));
		assertEquals("CARDISSUE", complaint.getString("complaintsType"));
		assertTrue(complaint.getString("uid").startsWith("TCK-"));

		// A user with no complaints answers "01".
		JSONObject none = UBNCCMPServices.getComplaintsStatus(new JSONObject().put("userid", uniqueUser("nobody")));
		assertEquals("01", none.getString("respcode"));
	}

	@Test
	void issueSubcategoriesOfOneChannelTypeAreStoredAndReadBack() {
		JSONArray fromBank = new JSONArray(call("ISSUESUBCAT").getString("response"));
		// Of the bank's subcategories, exactly one has service type "2"; it is stored and must
		// then come back from GetIssueSubCat.
		JSONArray cardIssues = IssueSubCat.test("2", fromBank);
		assertEquals(1, cardIssues.length());
		assertEquals("Card not delivered", cardIssues.getJSONObject(0).getString("SubcatserviceName"));
		assertTrue(IssueSubCat.insertIssueSubCat(cardIssues.getJSONObject(0)));

		JSONObject stored = GetIssueSubCat.getIssueSubCat(new JSONObject().put("ServiceType", "2"));
		assertEquals("00", stored.getString("respcode"));
		// Every stored row of type "2" must show "Card Issue" and SubcatID 21.
		for (Object row : stored.getJSONArray("issueSubCat")) {
			assertEquals("Card Issue", ((JSONObject) row).getString("ServiceType"));
			assertEquals(21, ((JSONObject) row).getInt("SubcatID"));
		}
	}

	@Test
	void complaintTextsOfATypeAreListedAndAudited() throws Exception {
		String audits = "SELECT COUNT(*) FROM AUDIT_TRAIL WHERE TRANS_CODE='CUST_COMPLAINTS'";
		// AUDIT_TRAIL is counted before and after, so getComplaints must add exactly one
		// CUST_COMPLAINTS row.
		int before = Integer.parseInt(column(audits).get(0));
		JSONObject request = new JSONObject().put("username", "TESTUSER").put("servicesType", "atmissues");
		JSONObject response = GetcomplaintsInformation.getComplaints(request);
		assertEquals("00", response.getString("respcode"));
		assertEquals(List.of("Account debited but no cash dispensed", "Card retained by the ATM"),
				response.getJSONArray("complaints").toList());
		assertEquals(before + 1, Integer.parseInt(column(audits).get(0)));
		// getagentcoreaccount must answer the second listed text for the same request.
		assertEquals("Card retained by the ATM", GetcomplaintsInformation.getagentcoreaccount(request));
	}

	@Test
	void plainComplaintRecordIsWritten() throws Exception {
		// TRUNC drops the time of day, so the count covers all of today's rows for that user id.
		String rows = "SELECT COUNT(*) FROM CUSTOMER_COMPLAINTS_MGT_PORTAL WHERE USER_ID='sam' AND TRUNC(CREATED_DATE)=TRUNC(SYSDATE)";
		int before = Integer.parseInt(column(rows).get(0));
		ATMDispense.atmDispense();
		assertEquals(before + 1, Integer.parseInt(column(rows).get(0)));
	}

	@Test
	void datesAreConvertedAndUnparsableOnesAnswerDash() {
		assertEquals("2014-12-23", DateFormatConcert.convertDateforAll("dd/MM/yyyy", "23/12/2014", "yyyy-MM-dd"));
		// Text that does not parse in the given pattern answers "-" instead of throwing.
		assertEquals("-", DateFormatConcert.convertDateforAll("dd/MM/yyyy", "not a date", "yyyy-MM-dd"));
	}
}
