package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Kind of transaction the EAP page performs.
 */
public enum TransactionType {
    SCAN_PAY,
    PAY
}
