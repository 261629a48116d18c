/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

/**
 * Thrown by the ovLic calls when they fail.
 */
public class OvLicException extends Exception {

	private int code;
	private String source;

	public OvLicException(int code, String message, String source) {
		super(message);
		this.code = code;
		this.source = source;
	}

	public int getCode() {
		return code;
	}

	public String getSource() {
		return source;
	}
}
