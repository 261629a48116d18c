/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

import java.util.Hashtable;

/**
 * The node lock values a caller passes, by node type. The stand-in's passwords carry no node lock,
 * so no call narrows its answer by them.
 */
public class OvLicLock {

	private Hashtable values = new Hashtable();

	public void putValue(int nodeType, String value) {
		values.put(new Integer(nodeType), value);
	}
}
