/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

/**
 * An int that a call hands back through its parameter.
 */
public class IntValue {

	private int intValue = 0;

	public int getIntValue() {
		return intValue;
	}

	void setIntValue(int value) {
		intValue = value;
	}
}
