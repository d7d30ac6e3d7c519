/*
 * Builds a JAX-WS proxy for the ServiceControllers port from a WSDL URL that the caller supplies.
 */
package com.unionbank.channel.retail.controller;

import java.net.URL;

import javax.xml.namespace.QName;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;

/**
 * JAX-WS client of the ServiceControllers SOAP service, built from the WSDL at wsdlLocation.
 */
@WebServiceClient(name = "ServiceControllers", targetNamespace = ServiceControllers_Service.NAMESPACE)
public class ServiceControllers_Service extends Service {
	public static final String NAMESPACE = "http://controller.retail.channel.unionbank.com/";

	public ServiceControllers_Service(URL wsdlLocation) {
		super(wsdlLocation, new QName(NAMESPACE, "ServiceControllers"));
	}

	@WebEndpoint(name = "ServiceControllersPort")
	public ServiceControllers getServiceControllersPort() {
		// The port name must match the WSDL; the returned proxy sends each ServiceControllers call
		// as a SOAP request.
		return super.getPort(new QName(NAMESPACE, "ServiceControllersPort"), ServiceControllers.class);
	}
}
