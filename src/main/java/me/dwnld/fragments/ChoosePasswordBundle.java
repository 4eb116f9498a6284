/*
 * Holds four immutable strings and makes them Parcelable, so they can be put into a Bundle and
 * rebuilt on the receiving side.
 */
package me.dwnld.fragments;

import android.os.Parcel;
import android.os.Parcelable;

class ChoosePasswordBundle implements Parcelable {

    final String email;
    final String partnerApiId;
    final String userApiId;
    final String signingKey;

    public ChoosePasswordBundle(String email, String partnerApiId, String userApiId, String signingKey) {
        this.email = email;
        this.partnerApiId = partnerApiId;
        this.userApiId = userApiId;
        this.signingKey = signingKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is read back by position, so this write order must match the read order in the
     * Parcel constructor; swapping two writes would silently swap the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.partnerApiId);
        dest.writeString(this.userApiId);
        dest.writeString(this.signingKey);
    }

    /**
     * Reads in the same order writeToParcel wrote, and null strings come back as null.
     */
    protected ChoosePasswordBundle(Parcel in) {
        this.email = in.readString();
        this.partnerApiId = in.readString();
        this.userApiId = in.readString();
        this.signingKey = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; the framework uses it to rebuild
     * instances.
     */
    public static final Creator<ChoosePasswordBundle> CREATOR = new Creator<ChoosePasswordBundle>() {
        @Override
        public ChoosePasswordBundle createFromParcel(Parcel source) {
            return new ChoosePasswordBundle(source);
        }

        @Override
        public ChoosePasswordBundle[] newArray(int size) {
            return new ChoosePasswordBundle[size];
        }
    };
}
