/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

/**
 * A stored password. The stand-in knows its raw text, feature ID and feature version only; every
 * other field is -1 or null, the values that mark a field the licence does not carry.
 */
public class OvLicLicense {

	private String rawLicense = null;
	private int featureID = -1;
	private String featureVersion = null;

	public OvLicLicense() {
	}

	/**
	 * A password line: feature ID, feature version, then its key, split by white space.
	 */
	OvLicLicense(String line) {
		String[] fields = line.split("\\s+", 3);
		rawLicense = line;
		try {
			featureID = Integer.parseInt(fields[0]);
		} catch (NumberFormatException e) {
			featureID = -1;
		}
		if (fields.length > 1) {
			featureVersion = fields[1];
		}
	}

	public String getRawLicense() {
		return rawLicense;
	}

	public int getFeatureID() {
		return featureID;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public int getPasswordType() {
		return -1;
	}

	public String getFeatureDescription() {
		return null;
	}

	public String getProductNumber() {
		return null;
	}

	public String getIPAddress() {
		return null;
	}

	public int getLTU() {
		return -1;
	}

	public int getCapacity() {
		return -1;
	}

	public int getLockedType() {
		return -1;
	}

	public long getExtStartDate() {
		return -1;
	}

	public long getExtExpiryDate() {
		return -1;
	}

	public int getIODuration() {
		return -1;
	}

	public int getIODaysRemaining() {
		return -1;
	}

	public String getHostID() {
		return null;
	}

	public String getDeviceID() {
		return null;
	}

	public String getMACAdd() {
		return null;
	}

	public String getAnnotation() {
		return null;
	}

	public long getCreatedTime() {
		return -1;
	}
}
