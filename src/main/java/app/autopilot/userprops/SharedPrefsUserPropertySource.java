/*
 * start opens a private preferences file and wraps it in DeviceIdentifiers. createSnapshot pairs
 * that wrapper with the same file, so start must run first or the snapshot gets a null store.
 * flush compares each known key in values with the stored value and writes the changed ones
 * through one editor. If anything changed, it bumps KEY_VERSION once and then applies the edits.
 */
package app.autopilot.userprops;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SharedPrefsUserPropertySource extends UserPropertySource {

	private static final String PREFS_FILE_NAME = "PREFS_AUTO_PILOT_USER_PROPERTY_CN";

	public DeviceIdentifiers storage;

	@Override
	public boolean start() {
		storage = new DeviceIdentifiers(context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE));
		return true;
	}

	@NonNull
	@Override
	public Snapshot createSnapshot() {
		return new SharedPrefsSnapshot(storage, context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE));
	}

	public static final class SharedPrefsSnapshot implements Snapshot {

		@NonNull
		public final DeviceIdentifiers store;

		@NonNull
		public final SharedPreferences prefs;

		/**
		 * Pending values by key. flush reads them and never clears them.
		 */
		public final HashMap<String, Object> values;

		public SharedPrefsSnapshot(@NonNull final DeviceIdentifiers store, @NonNull final SharedPreferences prefs) {
			this.store = store;
			this.prefs = prefs;
			values = new HashMap<>();
		}

		public void flush() {
			boolean modified = false;
			SharedPreferences.Editor editor = prefs.edit();
			// Keys outside the cases below are ignored.
			for (final String key : values.keySet()) {
				switch (key) {
					case "KEY_OTHERS_IMEI":
						//noinspection unchecked
						Set<String> newSet = (Set<String>) values.get(key);

						boolean ostUpdated = false;
						if (store.preferences.contains(key)) {
							// Copied because the set returned from preferences must not be
							// modified.
							Set<String> oldSet = new HashSet<>(store.preferences.getStringSet(key, new HashSet<>()));
							if (!oldSet.equals(newSet)) {
								editor.putStringSet(key, newSet);
								ostUpdated = true;
							}
						} else {
							editor.putStringSet(key, newSet);
							ostUpdated = true;
						}
						modified = modified || ostUpdated;

						break;
					case "KEY_PRIMARY_IMEI":
					case "KEY_ANDROID_ID":
					case "mac":
					case "KEY_OAID":

						String value = (String) values.get(key);

						// update when the key is missing or the stored value differs
						boolean updateValue = !(store.preferences.contains(key)
								&& TextUtils.equals(value, store.preferences.getString(key, "")));

						if (updateValue) {
							editor.putString(key, value);
							modified = true;
						}

						break;
				}
			}

			if (modified) {
				// Example: a stored version of 3 becomes 4, and a missing version becomes 1.
				int oldV = store.preferences.getInt("KEY_VERSION", 0);
				final int newV = oldV + 1;

				if (!store.preferences.contains("KEY_VERSION") || store.preferences.getInt("KEY_VERSION", 0) != newV) {
					editor.putInt("KEY_VERSION", newV);
				}
			}

			// apply writes asynchronously and runs even when nothing changed.
			editor.apply();
		}

	}

}
