/*
 * Holds a scheduled transfer as plain fields that JAXB reads and writes directly. Because access
 * is by field, every field below goes into the XML, including those that have only a setter here;
 * getters and setters serve Java callers alone.
 */
package com.unionbank.channel.retail.controller;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A scheduled transfer (standing order) as the ServiceControllers service takes it, and as it
 * answers it with responseCode and responseMessage.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schGefuTransactionsRequestData")
public class SchGefuTransactionsRequestData {
	/**
	 * A primitive, so it is always sent, as 0.0 when never set.
	 */
	private double amount;
	private String bankVerificationNumber;
	/**
	 * The batch id is the value ServiceControllers.cancelScheduleSummary takes to cancel a
	 * scheduled order.
	 */
	private String batchId;
	private String beneficiaryAccountName;
	private String beneficiaryAccountNumber;
	/**
	 * Also primitive: always sent, 0 when never set, unlike the String fields, which JAXB leaves
	 * out of the XML while they are null.
	 */
	private int channelCode;
	private String destinationBankCode;
	/**
	 * Both dates are kept as text; no format is checked here, so they reach the service exactly as
	 * set.
	 */
	private String endDate;
	/**
	 * Plain text, with no set of allowed values enforced here.
	 */
	private String frequency;
	private String kycLevel;
	private String module;
	private String narration;
	private String originatorAccountNumber;
	private String paymentReference;
	/**
	 * The service fills this and responseMessage in the returned object, and getResponseCode and
	 * getResponseMessage read the outcome there.
	 */
	private String responseCode;
	private String responseMessage;
	private String startDate;
	private String transactionLocation;
	private String userID;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * Setter only, but the number is still sent through field access.
	 */
	public void setBankVerificationNumber(String bankVerificationNumber) {
		this.bankVerificationNumber = bankVerificationNumber;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setBeneficiaryAccountName(String beneficiaryAccountName) {
		this.beneficiaryAccountName = beneficiaryAccountName;
	}

	public String getBeneficiaryAccountNumber() {
		return beneficiaryAccountNumber;
	}

	public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
		this.beneficiaryAccountNumber = beneficiaryAccountNumber;
	}

	public void setChannelCode(int channelCode) {
		this.channelCode = channelCode;
	}

	public String getDestinationBankCode() {
		return destinationBankCode;
	}

	public void setDestinationBankCode(String destinationBankCode) {
		this.destinationBankCode = destinationBankCode;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setKycLevel(String kycLevel) {
		this.kycLevel = kycLevel;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public String getOriginatorAccountNumber() {
		return originatorAccountNumber;
	}

	public void setOriginatorAccountNumber(String originatorAccountNumber) {
		this.originatorAccountNumber = originatorAccountNumber;
	}

	public void setPaymentReference(String paymentReference) {
		this.paymentReference = paymentReference;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTransactionLocation(String transactionLocation) {
		this.transactionLocation = transactionLocation;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
