/*
 * Reads remote configuration values by key path through a provider call. Each method packs the
 * path, and for the opt methods a default, into a Bundle and calls
 * ProviderCaller.callProviderWithAppContext with a method-name string and the result of
 * RemoteConfigProvider.a on the app context. It then reads "EXTRA_VALUE_RESULT" from the returned
 * Bundle. The methods share no state. When the response or value is null, the get methods fall
 * back to an empty collection or "", and the opt methods to the caller's default.
 */
package app.config.remote;

import android.os.Bundle;

import com.tormerio.app.framework.HSApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.common.config.RemoteConfigProvider;

import app.storage.ProviderCaller;

public class RemoteConfigs {

	/**
	 * Returns a new empty ArrayList when there is no response or no value, so callers never
	 * receive null; a stored value that is not a List makes the unchecked cast throw
	 * ClassCastException.
	 */
	public static List<?> getList(String...keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		Bundle response = ProviderCaller.callProviderWithAppContext(
				RemoteConfigProvider.a(HSApplication.appContext), "METHOD_GET_LIST",
				null, input);
        List result;
		if (response == null) {
            result = new ArrayList<Object>();
		} else {
			Serializable value = response.getSerializable("EXTRA_VALUE_RESULT");
			if (value == null) {
                result = new ArrayList<Object>();
			} else {
                result = (List) value;
			}
		}

        return result;
	}

	/**
	 * Same flow as getList, but the fallback is an empty HashMap and the value is cast to Map.
	 */
	public static Map<String,?> getMap(String...keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		Bundle response = ProviderCaller.callProviderWithAppContext(
				RemoteConfigProvider.a(HSApplication.appContext), "METHOD_GET_MAP",
				null, input);
        Map result;
		if (response == null) {
            result = new HashMap<String,String>();
		} else {
			Serializable value = response.getSerializable("EXTRA_VALUE_RESULT");
			if (value == null) {
                result = new HashMap<String,String>();
			} else {
                result = (Map) value;
			}
		}

        return result;
	}

	/**
	 * Falls back to "" rather than null, so callers cannot tell a missing key from an empty
	 * string.
	 */
	public static String getString(String...keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		Bundle response = ProviderCaller.callProviderWithAppContext(
				RemoteConfigProvider.a(HSApplication.appContext),
				"METHOD_GET_STRING", null, input);
		if (response != null) {
			String value = response.getString("EXTRA_VALUE_RESULT");
			if (value != null) {
				return value;
			}
		}
		return "";
	}

	/**
	 * The default goes to the provider as well; if the call returns a non-null Bundle without the
	 * result key, Bundle.getBoolean yields false rather than defValue.
	 */
	public static boolean optBoolean(boolean defValue, String... keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		input.putBoolean("EXTRA_DEFAULT_VALUE", defValue);
		Bundle result = ProviderCaller
				.callProviderWithAppContext(RemoteConfigProvider.a(HSApplication.appContext),
						"METHOD_OPT_BOOLEAN", null, input);
		if (result != null) {
			return result.getBoolean("EXTRA_VALUE_RESULT");
		} else {
			return defValue;
		}
	}

	/**
	 * As in optBoolean, a non-null response lacking the result key yields 0 (Bundle.getInt's
	 * default), not defValue.
	 */
	public static int optInt(int defValue, String... keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		input.putInt("EXTRA_DEFAULT_VALUE", defValue);
		Bundle result = ProviderCaller
				.callProviderWithAppContext(RemoteConfigProvider.a(HSApplication.appContext),
						"METHOD_OPT_INTEGER", null, input);
		if (result != null) {
			return result.getInt("EXTRA_VALUE_RESULT");
		} else {
			return defValue;
		}
	}

	/**
	 * Unlike the boolean and int variants, a missing or null result string falls back to defValue
	 * here.
	 */
	public static String optString(String defValue, String... keyPath) {
		Bundle input = new Bundle();
		input.putStringArray("EXTRA_KEY_PATH", keyPath);
		input.putString("EXTRA_DEFAULT_VALUE", defValue);
		Bundle result = ProviderCaller
				.callProviderWithAppContext(RemoteConfigProvider.a(HSApplication.appContext),
						"METHOD_OPT_STRING", null, input);
		if (result != null) {
			String value = result.getString("EXTRA_VALUE_RESULT");
			if (value != null) {
				return value;
			}
		}
		return defValue;
	}

}
