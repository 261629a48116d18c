/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

import java.util.Vector;

/**
 * The LicenseInfo objects of a feature set.
 */
public class LicenseInfoVector extends Vector {
}
