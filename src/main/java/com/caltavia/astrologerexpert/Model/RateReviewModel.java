/*
 * Holds one rating-and-review entry for an expert as Parcelable strings: the expert id, the
 * rating, the reviewer's name, text and date, a status and an order id. Unlike the other models,
 * its fields are private and reached only through getters and setters. writeToParcel and the
 * protected Parcel constructor handle the seven fields in the same order, and CREATOR ties them
 * together for the framework.
 */
package com.caltavia.astrologerexpert.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RateReviewModel implements Parcelable {

    /**
     * All seven fields are strings, including the rating, so any numeric use parses it outside
     * this class.
     */
    private String expertId;
    private String expertRating;
    private String reviewerName;
    private String  review;
    private String reviewerDate;
    private String reviewStatus;
    private String reviewOrderid;

    public RateReviewModel() {
    }

    /**
     * Argument order matches the Parcel layout below.
     */
    public RateReviewModel(String expertId, String  expertRating, String reviewerName, String review, String reviewerDate,String reviewStatus,String reviewOrderid) {
        this.expertId = expertId;
        this.expertRating = expertRating;
        this.reviewerName = reviewerName;
        this.review = review;
        this.reviewerDate = reviewerDate;
        this.reviewStatus = reviewStatus;
        this.reviewOrderid = reviewOrderid;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertRating() {
        return expertRating;
    }

    public void setExpertRating(String expertRating) {
        this.expertRating = expertRating;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReviewerDate() {
        return reviewerDate;
    }

    public void setReviewerDate(String reviewerDate) {
        this.reviewerDate = reviewerDate;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewOrderid() {
        return reviewOrderid;
    }

    public void setReviewOrderid(String reviewOrderid) {
        this.reviewOrderid = reviewOrderid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each writeString here pairs with the readString at the same position in the Parcel
        // constructor; adding a field means adding it at the same spot in both.
        dest.writeString(this.expertId);
        dest.writeString(this.expertRating);
        dest.writeString(this.reviewerName);
        dest.writeString(this.review);
        dest.writeString(this.reviewerDate);
        dest.writeString(this.reviewStatus);
        dest.writeString(this.reviewOrderid);

    }

    protected RateReviewModel(Parcel in) {
        this.expertId = in.readString();
        this.expertRating = in.readString();
        this.reviewerName = in.readString();
        this.review = in.readString();
        this.reviewerDate = in.readString();
        this.reviewStatus = in.readString();
        this.reviewOrderid = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for Parcel to rebuild RateReviewModel objects.
     */
    public static final Parcelable.Creator<RateReviewModel> CREATOR = new Parcelable.Creator<RateReviewModel>() {
        @Override
        public RateReviewModel createFromParcel(Parcel source) {
            return new RateReviewModel(source);
        }

        @Override
        public RateReviewModel[] newArray(int size) {
            return new RateReviewModel[size];
        }
    };
}
