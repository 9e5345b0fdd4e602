/*
 * Wraps one category string in a Parcelable so it can be written into an Android Parcel, for
 * example inside a Bundle, and rebuilt from it through CREATOR.
 */
package com.minoto.news.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class CateEvent2 implements Parcelable {

    private String cate;

    public CateEvent2() {

    }

    public CateEvent2(String cate) {
        this.cate = cate;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: fields are read back in the order
        // written, so a new field needs a matching write and read at the same position.
        dest.writeString(this.cate);
    }

    protected CateEvent2(Parcel in) {
        this.cate = in.readString();
    }

    public static final Parcelable.Creator<CateEvent2> CREATOR = new Parcelable.Creator<CateEvent2>() {
        @Override
        public CateEvent2 createFromParcel(Parcel source) {
            return new CateEvent2(source);
        }

        @Override
        public CateEvent2[] newArray(int size) {
            return new CateEvent2[size];
        }
    };
}
