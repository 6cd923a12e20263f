/*
 * Wraps the preferences that hold device identifiers and turns them into a JSON string in
 * toString. Missing integers read as 0 and missing strings read as empty.
 */
package app.autopilot.userprops;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import app.topic.JsonUtils;
import autopilot.deviceinfo.DeviceInfo;

public class DeviceIdentifiers implements DeviceInfo {

	@NonNull
	public final SharedPreferences preferences;

	public DeviceIdentifiers(@NonNull final SharedPreferences preferences) {
		this.preferences = preferences;
	}


	@Override
	public String toString() {
		final JsonObject data = new JsonObject();

		JsonUtils.addInteger(data, "KEY_VERSION", preferences.getInt("KEY_VERSION", 0));
		JsonUtils.addString(data, "KEY_PRIMARY_IMEI", preferences.getString("KEY_PRIMARY_IMEI", ""));

		final JsonArray array = new JsonArray();
		// Copies the returned set, since a set from SharedPreferences must not be modified.
		Set<String> others = new HashSet<>(preferences.getStringSet("KEY_OTHERS_IMEI", new HashSet<>()));
		for (String imei : others) {
			array.add(imei);
		}
		// The array is left out of the JSON when the stored set is missing or empty.
		if (array.size() != 0) {
			data.add("KEY_OTHERS_IMEI", array);
		}
		JsonUtils.addString(data, "mac", preferences.getString("mac", ""));
		JsonUtils.addString(data, "KEY_ANDROID_ID", preferences.getString("KEY_ANDROID_ID", ""));
		JsonUtils.addString(data, "KEY_OAID", preferences.getString("KEY_OAID", ""));
		return data.toString();
	}
}
