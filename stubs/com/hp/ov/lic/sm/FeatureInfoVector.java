/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

import java.util.Vector;

/**
 * The FeatureInfo objects of a feature set.
 */
public class FeatureInfoVector extends Vector {

	public Object getElementAt(int index) {
		return elementAt(index);
	}
}
