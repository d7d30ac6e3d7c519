package com.dorvenex.ubn.ccmp.service.base;

import com.dorvenex.unionbank.services.utils.PropertyReader;

/**
 * Each constant holds one endpoint URL, read through url(). Most entries ending in "/" equal a
 * collection entry plus the slash, so appending an id gives a per-item path. GETBRANCH and
 * GETALLBRANCH hold the same URL. The bank's host is taken from the setting ccmp.bank.url.
 */
public enum URLManager {

	CARDVERIENTS("http://10.65.0.86/api/cardvariants"),
	CURRENCYTYPE("http://10.65.0.86/api/currencytypes"),
	GETCURRENCY("http://10.65.0.86/api/currencytypes/"), BILLERS(
			"http://10.65.0.86/api/billtypes"), GETBILLERSTYPE(
			"http://10.65.0.86/api/billtypes/"), GETALLBRANCH(
			"http://10.65.0.86/api/branchlists"), GETSINGLEBRANCH(
			"http://10.65.0.86/api/branchlists/"), FEEDBACKCAT(
			"http://10.65.0.86/api/feedbackcategories"), SELECTFEEDBACKCAT(
			"http://10.65.0.86/api/feedbackcategories/"), OTHERBANKSLIST(
			"http://10.65.0.86/api/otherbanks"), SELECTBANKID(
			"http://10.65.0.86/api/otherbanks/"), POSTISSUESFORATM(
			"http://10.65.0.86/api/issues"), ISSUEASSIGN("http://10.65.0.86/api/assigned"), ATMLIST(
			"http://10.65.0.86/api/atmlists"), ISSUESUBCAT(
			"http://10.65.0.86/api/issuesubcategories"), GETBRANCH(
			"http://10.65.0.86/api/branchlists"), CARDVARIENT1("http://10.65.0.86/api/cardvariants/"), 
			STATUS_ENQURIES("http://10.65.0.86/api/statusenquries/"), 
			SERVICE_PROVIDER("http://10.65.0.86/api/serviceproviders"),;

	private String url;

	private URLManager(String url) {
		this.url = url.replace("http://10.65.0.86", PropertyReader.read().get("ccmp.bank.url"));
	}

	public String url() {
		return url;
	}

}
