package com.unionbank.channel.retail.controller;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;

/**
 * Port of the core banking ServiceControllers SOAP service: schedules standing orders and cancels
 * them by batch id.
 */
@WebService(name = "ServiceControllers", targetNamespace = ServiceControllers_Service.NAMESPACE)
public interface ServiceControllers {

	@WebMethod
	@WebResult(name = "return")
	SchGefuTransactionsRequestData scheduledGefuTransaction(@WebParam(name = "arg0") SchGefuTransactionsRequestData data);

	@WebMethod
	@WebResult(name = "return")
	SchGefuTransactionsRequestData scheduledNipTransfer(@WebParam(name = "arg0") SchGefuTransactionsRequestData data);

	@WebMethod
	@WebResult(name = "return")
	String cancelScheduleSummary(@WebParam(name = "arg0") String batchId);
}
