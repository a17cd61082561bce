/*
 * Holds a calendar date as three ints and prints it as zero-padded year-month-day text.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Date {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * With Locale.US, year 7, month 3 and day 9 give "0007-03-09"; the widths are minimums, so
     * year 12345 prints in full.
     */
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
