/*
 * Holds one history record: user id, news id, URL, record id, creation time, an extra text field
 * and three int values for length, status and type. Every accessor reads or writes one field
 * directly.
 */
package com.garvavia.core.datedeal.bean;

/**
 * Not Serializable and with no toString override, so printing it shows only the class name and
 * hash code, and Java serialization rejects it.
 */
public class HistoryBean {
    private String reviewUserId;
    private String reviewCreateTime;
    /**
     * reviewLong, reviewStatus and reviewType are primitive ints starting at 0, so 0 also stands
     * for a value that was never set.
     */
    private int reviewLong;
    private int reviewStatus;
    private int reviewType;
    private String reviewNewsId;
    private String reviewUrl;
    private String reviewId;
    private String reviewExp1;

    public String getReviewUserId() {
        return reviewUserId;
    }

    public void setReviewUserId(String reviewUserId) {
        this.reviewUserId = reviewUserId;
    }

    public String getReviewCreateTime() {
        return reviewCreateTime;
    }

    public void setReviewCreateTime(String reviewCreateTime) {
        this.reviewCreateTime = reviewCreateTime;
    }

    public int getReviewLong() {
        return reviewLong;
    }

    public void setReviewLong(int reviewLong) {
        this.reviewLong = reviewLong;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }


    public String getReviewNewsId() {
        return reviewNewsId;
    }

    public void setReviewNewsId(String reviewNewsId) {
        this.reviewNewsId = reviewNewsId;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewExp1() {
        return reviewExp1;
    }

    public void setReviewExp1(String reviewExp1) {
        this.reviewExp1 = reviewExp1;
    }
}
