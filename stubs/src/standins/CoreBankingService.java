/*
 * Publishes a single instance, so every call shares the map of schedules. A schedule is stored and
 * answered 00 only when its amount is above zero and its fields are not blank; otherwise it gets
 * 01 with the first reason found.
 */
package standins;

import com.unionbank.channel.retail.controller.SchGefuTransactionsRequestData;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the core banking ServiceControllers SOAP service, published with JAX-WS. It checks
 * each schedule it is given, keeps the good ones under their batchId while they are active, and
 * cancels them by batchId.
 */
@WebService(serviceName = "ServiceControllers", portName = "ServiceControllersPort",
		targetNamespace = ServiceControllers_Service.NAMESPACE,
		endpointInterface = "com.unionbank.channel.retail.controller.ServiceControllers")
public class CoreBankingService implements ServiceControllers {
	private Map<String, SchGefuTransactionsRequestData> activeSchedules = new ConcurrentHashMap<String, SchGefuTransactionsRequestData>();

	static void start(String wsdlUrl) {
		Endpoint.publish(wsdlUrl.replace("?wsdl", ""), new CoreBankingService());
	}

	@Override
	public SchGefuTransactionsRequestData scheduledGefuTransaction(SchGefuTransactionsRequestData data) {
		return schedule(data, false);
	}

	@Override
	public SchGefuTransactionsRequestData scheduledNipTransfer(SchGefuTransactionsRequestData data) {
		return schedule(data, true);
	}

	@Override
	public String cancelScheduleSummary(String batchId) {
		if (batchId != null && activeSchedules.remove(batchId) != null) {
			return "SUCCESS";
		}
		return "NO ACTIVE SCHEDULE FOR BATCH [" + batchId + "]";
	}

	private SchGefuTransactionsRequestData schedule(SchGefuTransactionsRequestData data, boolean nip) {
		String reason = null;
		if (!(data.getAmount() > 0)) {
			reason = "Invalid amount";
		} else if (blank(data.getOriginatorAccountNumber()) || blank(data.getBeneficiaryAccountNumber())) {
			reason = "Originator and beneficiary account numbers are required";
		} else if (blank(data.getStartDate()) || blank(data.getEndDate())) {
			reason = "Start and end dates are required";
		} else if (blank(data.getFrequency())) {
			reason = "Frequency is required";
		} else if (nip && blank(data.getDestinationBankCode())) {
			reason = "Destination bank code is required";
		} else if (blank(data.getBatchId())) {
			reason = "Batch id is required";
		}
		if (reason == null) {
			activeSchedules.put(data.getBatchId(), data);
		}
		data.setResponseCode(reason == null ? "00" : "01");
		data.setResponseMessage(reason == null ? "Standing order scheduled" : reason);
		return data;
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
