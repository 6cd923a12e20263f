/*
 * Describes one performed occasion action (its occasion type, action ID, action key and value) and
 * can be passed between processes as a Parcelable. Only those four fields travel in the parcel;
 * the context and account ID stay local. logPerform sends the object through CommonUtils.postCall
 * to the AutopilotProvider content URI with the CALL_LOG_OCCASION_ACTION_PERFORMED method. This
 * means setContext must be called first, and setAccountId before it if the account should be
 * included.
 */
package net.vallara.autopilot.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.CommonUtils;
import app.error.ActionInfo;

public final class OccasionActionImpl implements Parcelable, ActionInfo {
    public static final Creator<OccasionActionImpl> CREATOR = new Creator<OccasionActionImpl>() {
        @Override
        public OccasionActionImpl createFromParcel(Parcel source) {
            return new OccasionActionImpl(source);
        }

        @Override
        public OccasionActionImpl[] newArray(int size) {
            return new OccasionActionImpl[size];
        }
    };

    private int occasionType;                   // Occasion 类型
    @NonNull private String actionId;           // Action ID
    @NonNull private String actionKey;          // Action key
    private double value;

    public OccasionActionImpl(int occasionType, @NonNull String actionId, @NonNull String actionKey, double value) {
        this.occasionType = occasionType;
        this.actionId = actionId;
        this.actionKey = actionKey;
        this.value = value;
    }

    /**
     * Reads fields in the order writeToParcel writes them; a mismatch would shift values between
     * fields.
     */
    private OccasionActionImpl(Parcel source) {
        this.occasionType = source.readInt();
        this.actionId = source.readString();
        this.actionKey = source.readString();
        this.value = source.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getActionId() {
        return actionId;
    }

    @NonNull
    @Override
    public String getActionKey() {
        return actionKey;
    }

    @Override
    public int getOccasionType() {
        return occasionType;
    }

    @Override
    public double getValue() {
        return value;
    }

    /**
     * Without a context nothing is sent, and a null or empty account ID is left out of the extras
     * rather than sent blank.
     */
    public void logPerform() {
        if (context != null) {
            Bundle extra = new Bundle();
            if (!TextUtils.isEmpty(accountId)) extra.putString("EXTRA_KEY_ACCOUNT_ID", accountId);
            extra.putParcelable("EXTRA_KEY_ACTION", this);
            CommonUtils.postCall(context, AutopilotProvider.getContentUri(context), "CALL_LOG_OCCASION_ACTION_PERFORMED", null, extra);
        }
    }

    /**
     * Not written to the parcel, so an unparceled copy has no account ID until setAccountId is
     * called.
     */
    @Nullable private transient String accountId;   // 当前记录事件的 account Id

    /**
     * Also not parceled, so a copy made by CREATOR must get setContext before logPerform does
     * anything.
     */
    @Nullable private Context context;

    public void setAccountId(@Nullable String accountId) {
        this.accountId = accountId;
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        Map<String, Object> objectMap = new LinkedHashMap<>();
        // Only type 2 prints as background; every other value, such as 0 or 1, prints as in_app.
        objectMap.put("OccasionType", occasionType == 2 ? "background" : "in_app");
        objectMap.put("ActionId", actionId);
        objectMap.put("ActionKey", actionKey);
        objectMap.put("Value", value);
        return objectMap.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(occasionType);
        dest.writeString(actionId);
        dest.writeString(actionKey);
        dest.writeDouble(value);
    }
}
