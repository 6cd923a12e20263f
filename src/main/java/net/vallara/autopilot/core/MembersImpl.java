/*
 * Typed key-value store for one topic variation, backed by a Bundle and passed between processes
 * as a Parcelable. Put methods store native types, while getters accept a value of another stored
 * type by parsing its text. A missing or unusable key returns the caller's default (null for
 * resources) after reporting through AssertionHelper.fail with the topic ID and variation name.
 */
package net.vallara.autopilot.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helpers.AppHelpers;

import net.vallara.autopilot.AutopilotResource;
import net.vallara.autopilot.core.resource.Resource;

import app.common.CommonUtils;
import app.autopilot.util.AssertionHelper;

public class MembersImpl implements Parcelable {
    public static final Creator<MembersImpl> CREATOR = new Creator<MembersImpl>() {
        @Override
        public MembersImpl createFromParcel(Parcel source) {
            return new MembersImpl(source);
        }

        @Override
        public MembersImpl[] newArray(int size) {
            return new MembersImpl[size];
        }
    };
    /**
     * Keyed by member name; holds the Boolean, Double, String or Resource values stored by the put
     * methods.
     */
    private final Bundle values;
    private final String topicID;
    private final String variationName;

    @SuppressLint("ParcelClassLoader")
    private MembersImpl(Parcel source) {
        // Read without a class loader; the loader is set next, before any value is fetched, so
        // Resource entries can be unparceled.
        values = source.readBundle();

        values.setClassLoader(Resource.class.getClassLoader());

        // Order must match writeToParcel: bundle, then topic ID, then variation name.
        topicID = source.readString();
        variationName = source.readString();
    }

    public MembersImpl(String topicID, String variationName) {
        values = new Bundle();

        values.setClassLoader(Resource.class.getClassLoader());

        this.topicID = topicID;
        this.variationName = variationName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        Object value = values.get(key);
        if (value == null) {
            debugAssertMemberNotExist(key);
            return defValue;
        }

        // A Boolean is returned as is; anything else is parsed from its trimmed text, so " TRUE "
        // gives true and "1" gives false without any report.
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return Boolean.parseBoolean(value.toString().trim());
    }

    public double getDouble(@NonNull String key, double defValue) {
        Object value = values.get(key);
        if (value == null) {
            debugAssertMemberNotExist(key);
            return defValue;
        }

        // A stored string such as "2.5" parses to 2.5, while "abc" throws, is reported with the
        // exception text, and yields defValue.
        try {
            if (value instanceof Double) {
                return (double) value;
            }
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            debugAssert(key, e.toString());
            return defValue;
        }
    }

    @Nullable
    public AutopilotResource getResource(@NonNull String key) {
        Object value = values.get(key);
        if (value == null) {
            debugAssertMemberNotExist(key);
            return null;
        }

        // A value of any other type is reported as invalid and null is returned, the same result
        // as a missing key.
        if (value instanceof AutopilotResource) {
            return (AutopilotResource) value;
        }

        debugAssert(key, "invalid value");
        return null;
    }

    @NonNull
    public String getString(@NonNull String key, @NonNull String defValue) {
        Object value = values.get(key);
        if (value == null) {
            debugAssertMemberNotExist(key);
            return defValue;
        }

        // Any stored type is turned into text, so a stored double 1.5 comes back as "1.5".
        return value.toString();
    }

    public void putBoolean(String key, boolean value) {
        values.putBoolean(key, value);
    }

    public void putDouble(String key, double value) {
        values.putDouble(key, value);
    }

    public void putResource(String key, Resource resource) {
        values.putParcelable(key, resource);
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
        dest.writeString(topicID);
        dest.writeString(variationName);
    }

    /**
     * Reports a failed conversion through AssertionHelper.fail, with a message naming the topic
     * ID, variation, member and reason.
     */
    private void debugAssert(String memberName, String msg) {
        Context context = CommonUtils.getAppContext();
        StringBuilder builder = AppHelpers.newBuilderString("valueWithMemberName error occur, topicID:");
        builder.append(topicID);
        builder.append(" variationName:");
        AppHelpers.appendFourStrings(builder, variationName, " memberName:", memberName, " msg:");
        AssertionHelper.fail(
                context,
                builder.append(msg).toString(),
                null
        );
    }

    /**
     * Called by every getter when the key is absent, before the default is returned.
     */
    private void debugAssertMemberNotExist(String name) {
        Context context = CommonUtils.getAppContext();
        AssertionHelper.fail(
                context,
                AppHelpers.newBuilderThree("getMember error: member '", name, "' is not found in topic '")
                        .append(topicID)
                        .append("', variation '")
                        .append(variationName)
                        .append("'")
                        .toString(),
                null
        );
    }
}
