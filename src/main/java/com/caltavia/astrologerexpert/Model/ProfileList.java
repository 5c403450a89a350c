/*
 * Carries five strings of an expert's profile, such as category, rating and fee, and makes them
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in the same order, so the
 * object can be passed between components and rebuilt through CREATOR.
 */
package com.caltavia.astrologerexpert.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileList implements Parcelable {

    /**
     * Rating, fee and the verified flag are kept as raw strings, so callers parse them themselves.
     */
    String category,verified,rating,fee,plan;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public ProfileList(String category, String verified, String rating, String fee, String plan) {
        this.category = category;
        this.verified = verified;
        this.rating = rating;
        this.fee = fee;
        this.plan = plan;
    }

    /**
     * Leaves all five fields null.
     */
    public ProfileList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keep this order in step with the reads in the Parcel constructor.
        dest.writeString(this.category);
        dest.writeString(this.verified);
        dest.writeString(this.rating);
        dest.writeString(this.fee);
        dest.writeString(this.plan);
    }

    protected ProfileList(Parcel in) {

        this.category = in.readString();
        this.verified = in.readString();
        this.rating= in.readString();
        this.fee= in.readString();
        this.plan = in.readString();
    }

    /**
     * Found by name by the Parcelable framework; newArray gives a sized array of nulls.
     */
    public static final Creator<ProfileList> CREATOR = new Creator<ProfileList>() {
        @Override
        public ProfileList createFromParcel(Parcel source) {
            return new ProfileList(source);
        }

        @Override
        public ProfileList[] newArray(int size) {
            return new ProfileList[size];
        }
    };
}
