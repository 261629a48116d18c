/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

/**
 * Error number, source and message of a failed call.
 */
public class Err {

	private int errorNum = 0;
	private String errorSource = "";
	private String errorMsg = "";

	public int getErrorNum() {
		return errorNum;
	}

	public String getErrorSource() {
		return errorSource;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Takes the error of a failed call and returns its number as the call's status.
	 */
	int set(OvLicException e) {
		errorNum = e.getCode();
		errorSource = e.getSource();
		errorMsg = e.getMessage();
		return errorNum;
	}

	public String toString() {
		return "Error Number: " + errorNum + ", Error Source: " + errorSource
				+ ", Error Message: " + errorMsg;
	}
}
