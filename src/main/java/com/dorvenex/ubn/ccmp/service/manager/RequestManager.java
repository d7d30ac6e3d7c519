/*
 * Builds the bank-service URL for a JSON request. It stamps the request with a ReferenceId and
 * looks up the base URL for the reqtype. When that base ends in "/", it appends request fields as
 * encoded path segments or a query. validateUser hands the request back unchanged.
 */
package com.dorvenex.ubn.ccmp.service.manager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.dorvenex.ubn.ccmp.service.base.Services;
import com.dorvenex.ubn.ccmp.service.base.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager implements Services {

	/**
	 * URLEncoder form-encodes, turning a space into "+" and a literal "+" into "%2B", so replacing
	 * "+" afterwards touches only spaces: "a b+c" becomes "a%20b%2Bc", the form a path segment
	 * needs.
	 */
	private static String encodeSegment(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

	 public void buildRefrenceId(JSONObject jrequest) throws JSONException{
		 // Mutates the caller's object, so the ReferenceId, "CP" followed by System.nanoTime(),
		 // travels with the request to the bank call.
		 jrequest.put("ReferenceId", "CP"+System.nanoTime());	
		 System.out.println("Request to Bank->"+jrequest);	
	}
	
	@Override
	public JSONObject validateUser(JSONObject jrequest) {
		return jrequest;
	}

	@Override
	public String urlconstruct(JSONObject jrequest) {
		   String Addparms =null;
		   StringBuilder urlBuilder = new StringBuilder();
		   String reqtypeURL = null;
		   try{
			   new RequestManager().buildRefrenceId(jrequest);
			   
			   System.out.println("URL-Construct");
		    	System.out.println("URL GET---->"+URLManager.valueOf(jrequest.getString("reqtype")).url());
				// A base URL that does not end in "/" is used as is, with no fields appended; only
				// bases ending in "/" reach the switch.
				if(!URLManager.valueOf(jrequest.getString("reqtype")).url().endsWith("/")){
		    		 Addparms = URLManager.valueOf(jrequest.getString("reqtype")).url();
					}else{
				reqtypeURL = jrequest.getString("reqtype");
	    		
			switch (reqtypeURL) {
				
				case "SERVICE_PROVIDER":

					Addparms = URLManager.valueOf(reqtypeURL).url();
					break;
					
				case "ISSUESUBCAT":
			    	
				    Addparms = URLManager.valueOf(reqtypeURL).url();
				    break;
				    
				case "POSTISSUESFORATM":
			    	
			    	Addparms = URLManager.valueOf(reqtypeURL).url();
			    	break;
			    	
				case "CARDVARIENT":
					urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append("");
					Addparms = urlBuilder.toString();
					break;
			    	
				case "GETCURRENCY":
			    	String currencyid=jrequest.getString("currencyid");
					urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(currencyid));
					Addparms = urlBuilder.toString();
					break;
					
				case "SELECTBANKID":
					String bankid=jrequest.getString("bankid");
					urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(bankid));
					Addparms = urlBuilder.toString();
					break;
					
				case "GETBILLERSTYPE":
			    	String typeofbiller=jrequest.getString("typeofbiller");
			    	urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(typeofbiller));
					Addparms = urlBuilder.toString();
					break;
					
				case "GETSINGLEBRANCH":
					String ubid=jrequest.getString("ubnbranchid");
					urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(ubid));
					Addparms = urlBuilder.toString();
					break;

				case "STATUS_ENQURIES":
					 String id=jrequest.getString("id");
					 String email=jrequest.getString("email");
						// The email goes into the query string through plain URLEncoder, so a
						// space stays "+" and "@" becomes "%40", as in "a@b" to "a%40b".
						urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(id)).append("?email=").append(URLEncoder.encode(email, "UTF-8"));
						Addparms = urlBuilder.toString();
						break;
					
				case "ATMLIST":
			    	Addparms = URLManager.valueOf(reqtypeURL).url();
			    	break;
			    	
				case "SELECTFEEDBACKCAT":
			    	String selectcatid=jrequest.getString("feedbackcatselect");
					urlBuilder.append(URLManager.valueOf(reqtypeURL).url()).append(encodeSegment(selectcatid));
					Addparms = urlBuilder.toString();
					break;
						
				// A base ending in "/" whose reqtype has no case here leaves Addparms null.
				default:
					break;
				}
		       }
				System.out.println("Final URL->"+Addparms);
			}catch(Exception e){
			e.printStackTrace();
		}
		return Addparms;
	}
}
