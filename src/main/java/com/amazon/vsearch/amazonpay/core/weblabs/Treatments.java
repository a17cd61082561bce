/*
 * Treatment names of the scan-and-pay weblabs. C is the one that WeblabResolver treats as
 * inactive.
 */
package com.amazon.vsearch.amazonpay.core.weblabs;

public enum Treatments {
    C,
    T1,
    T2,
    T3,
    T4
}
