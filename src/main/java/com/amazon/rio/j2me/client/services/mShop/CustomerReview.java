/*
 * Models one review with an int rating, three strings, a Date and an optional Boolean flag.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CustomerReview {
    /**
     * It is a primitive int that defaults to 0, and no range is enforced, so any int is accepted.
     */
    private int overallRating;
    private String title;
    private String authorName;
    /**
     * This resolves to the Date class in this same package, not java.util.Date, because no import
     * overrides it, and that class prints as zero-padded year-month-day text.
     */
    private Date submissionDate;
    private String text;
    /**
     * It is a Boolean, so null, TRUE and FALSE are all possible.
     */
    private Boolean isVine;

    public int getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(int overallRating) {
        this.overallRating = overallRating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsVine() {
        return isVine;
    }

    public void setIsVine(Boolean isVine) {
        this.isVine = isVine;
    }
}
