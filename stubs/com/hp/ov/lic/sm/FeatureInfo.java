/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

/**
 * A licensed feature. The stand-in grants no feature, so it never fills one.
 */
public class FeatureInfo {
}
