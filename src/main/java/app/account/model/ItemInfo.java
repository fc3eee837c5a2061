/*
 * A name and integer code pair that can be built from JSON, cloned, or passed through a Parcel.
 */
package app.account.model;

import app.core.StringDecryptor;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ItemInfo implements Parcelable, Cloneable {
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
    public int code;
    public String name;

    public ItemInfo() {
    }

    /**
     * Reads name before code, the same order writeToParcel writes them. Changing one order without
     * the other swaps or corrupts the fields.
     */
    public ItemInfo(Parcel in) {
        this.name = in.readString();
        this.code = in.readInt();
    }

    /**
     * A null object gives null. The code is parsed from a string field: a missing key yields an
     * empty string, the parse fails, and code stays 0.
     */
    public static ItemInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ItemInfo info = new ItemInfo();
        info.name = json.optString(StringDecryptor.decrypt(""));
        try {
            info.code = Integer.parseInt(json.optString(StringDecryptor.decrypt("")));
        } catch (Exception exception) {
        }
        return info;
    }

    @Override
    public ItemInfo clone() {
        // A shallow copy, which is enough here because the fields are an int and an immutable
        // String.
        try {
            return (ItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.code);
    }
}
