/*
 * Cancels one standing order and returns a respcode/respdesc JSON result. It reads userid from the
 * request header and sno from bankdata, maps the pair to a batch id through
 * StandingOrderServiceDao.getBatchid, and asks the remote service controller to cancel that batch.
 * Only when the remote service answers "SUCCESS" is the stop also recorded through the DAO. The
 * service URL comes from the shared property map, which is loaded once when the class is
 * initialised.
 */
package com.dorvenex.unionbank.standorderservice;

import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.dorvenex.unionbank.standorder.service.dao.StandingOrderServiceDao;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelStandingOrderService implements Constants {
	private static Logger log= Logger.getLogger(CancelStandingOrderService.class);
	/**
	 * Filled once from PropertyReader.read at class load; the cancel call reads the
	 * service.servicecontroller.url entry from it.
	 */
	public static Map<String, String> map = null;

	static {
		map = PropertyReader.read();

	}

	@SuppressWarnings("deprecation")
	public static JSONObject cancelStandingOrderService(JSONObject request) {
		JSONObject responseJson = null;
		try {
			responseJson = new JSONObject();
			// The 88 default is set first, so any exception caught further down still returns 88
			// "Problem in Service".
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
			// A new service client is built on every call; if the URL entry is missing or
			// malformed, construction fails and the default 88 result is returned.
			ServiceControllers_Service service = new ServiceControllers_Service(
					new URL(map.get("service.servicecontroller.url")));
			ServiceControllers port = service.getServiceControllersPort();
		
			log.info(" Before call cancelStandingOrderService " + request);
			
			String userid = RequestManager.getReqHeaderValue(request, "userid");
			@SuppressWarnings("unused")
			String channel = RequestManager.getReqHeaderValue(request, "channel");
			@SuppressWarnings("unused")
			String reqtype = RequestManager.getReqHeaderValue(request, "reqtype");

			@SuppressWarnings("unused")
			String servicetype = RequestManager.getReqHeaderValue(request, "servicetype");
			@SuppressWarnings("unused")
			String transdate = RequestManager.getReqHeaderValue(request, "transdate");
			@SuppressWarnings("unused")
			String flowid = RequestManager.getReqHeaderValue(request, "flowid");
			// sno alone does not identify the order to the remote side; it is resolved together
			// with userid into the batch id.
			String sid = RequestManager.getReqBodyValue(request, "bankdata", "sno");
			String batchId=StandingOrderServiceDao.getBatchid(userid,sid);
			
			log.info(userid + " Before call cancelStandingOrderService " + request);
			// The remote cancel is keyed by batch id.
			String response=port.cancelScheduleSummary(batchId);
			log.info(userid + " After call cancelStandingOrderService " + response);			
			System.out.println(response);
			// Only the exact text "SUCCESS" counts as success; any other reply becomes respcode
			// 01, with the reply text as respdesc.
			if(response.equals("SUCCESS")) {
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", response);
				// The local stop is recorded only after the remote cancel succeeds; if the DAO's
				// respcode is not "00", the result drops back to 88 even though the remote cancel
				// has already gone through.
				if(!"00".equals(StandingOrderServiceDao.stopStandOrder(userid,batchId).getString("respcode"))) {
					responseJson.put("respcode", "88");
					responseJson.put("respdesc", "Problem in Service");
				}
			}else {
				responseJson.put("respcode", "01");
				responseJson.put("respdesc", response);
			}
			log.info( " userid ["+ userid +"] cancelStandingOrderService  Final Response " + responseJson);
		} catch (MalformedURLException e) {			
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Always a JSONObject with respcode and respdesc, because it is created before anything
		// that can throw.
		return responseJson;
	}

}
