/*
 * Holds one payment order as ten strings and makes it Parcelable so it can travel in an Intent or
 * Bundle between Android components. Fields are filled through the full constructor or the
 * setters, written to a Parcel by writeToParcel and rebuilt by the Parcel constructor through
 * CREATOR. The write and read sequences use the same field order, which is what lets each value
 * come back in its own field.
 */
package com.caltavia.astrologerexpert.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentList implements Parcelable {

    /**
     * Package-private and all String, including amount, date and timestamp, so no value is parsed
     * or checked here; a null field survives a Parcel round trip as null.
     */
    String orderId,amount,payGateway,date,time,uemail,uname,aemail,aname,timestamp;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayGateway() {
        return payGateway;
    }

    public void setPayGateway(String payGateway) {
        this.payGateway = payGateway;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUemail() {
        return uemail;
    }

    public void setUemail(String uemail) {
        this.uemail = uemail;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAemail() {
        return aemail;
    }

    public void setAemail(String aemail) {
        this.aemail = aemail;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Arguments follow the same order as the Parcel layout below.
     */
    public PaymentList(String orderId, String amount, String payGateway, String date, String time, String uemail, String uname, String aemail, String aname, String timestamp) {

        this.orderId = orderId;
        this.amount = amount;
        this.payGateway = payGateway;
        this.date = date;
        this.time = time;
        this.uemail = uemail;
        this.uname = uname;
        this.aemail = aemail;
        this.aname = aname;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public PaymentList() {

    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; swapping two writes would
        // silently put, say, the amount into the gateway field on the other side.
        dest.writeString(this.orderId);
        dest.writeString(this.amount);
        dest.writeString(this.payGateway);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.uemail);
        dest.writeString(this.uname);
        dest.writeString(this.aemail);
        dest.writeString(this.aname);
        dest.writeString(this.timestamp);

    }

    protected PaymentList(Parcel in) {

        this.orderId = in.readString();
        this.amount = in.readString();
        this.payGateway= in.readString();
        this.date= in.readString();
        this.time = in.readString();
        this.uemail = in.readString();
        this.uname = in.readString();
        this.aemail= in.readString();
        this.aname= in.readString();
        this.timestamp = in.readString();
    }

    /**
     * The framework looks up this public static CREATOR field by name to rebuild the object, so it
     * must keep this name.
     */
    public static final Parcelable.Creator<PaymentList> CREATOR = new Parcelable.Creator<PaymentList>() {
        @Override
        public PaymentList createFromParcel(Parcel source) {
            return new PaymentList(source);
        }

        @Override
        public PaymentList[] newArray(int size) {
            return new PaymentList[size];
        }
    };
}
