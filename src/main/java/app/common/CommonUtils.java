/*
 * Gathers static helpers for an ads and remote-configuration runtime: typed reads from nested
 * config maps, building and checking topic cases from JSON rules, picking a cache policy per topic
 * type, content-provider calls with retries, device and advertising identifiers, ad request
 * assembly, a small arithmetic expression parser, and AES plus Base64 coding of cached configs.
 * The shared state is the static appContext, which getAppContext requires to be set, so any helper
 * that reaches it, such as debug checks in digestToHex or failure reports in processVariations,
 * needs it assigned first. Topic cases move from createCase through mergeCase or evaluateCase to
 * dispatchCase, and all of them inspect resources through processVariations and a ResourceFilter.
 * Expression parsing enters at parseExpression and recurses through parseBinaryExpression, with
 * comparePrecedence deciding when to descend.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.ad.adcaffe.Model.AdRequest;
import com.ad.adcaffe.adview.utils.AdUtils;
import com.ad.adcaffe.network.AdCaffeManager;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormerio.app.framework.HSApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import k.c.a.core.TrackUtils;
import app.channel.util.ChannelUtils;

import net.vallara.AcbAds;
import net.vallara.ads.base.FrequencyCapProvider;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.autopilot.core.resource.Resource;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;
import net.vallara.autopilot.math.expression.MathExpression;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.core.AdInfo;
import ad.core.BaseAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Sequence;
import ad.tracking.event.ResourceFileUtils;
import app.ad.config.AdLoadParams;
import app.error.AppContext;
import app.topic.JsonUtils;
import app.topic.TaskExecutor;
import app.cache.topic.TopicUpdateInfo;
import app.cache.topic.TopicUpdateInfoModel;
import autopilot.deviceinfo.OaidInfo;
import autopilot.deviceinfo.OaidListener;
import autopilot.deviceinfo.SlotIdentifierGetter;
import autopilot.config.RemoteConfig;
import app.topic.cases.ResStatus;
import app.topic.cases.TopicCase;
import app.topic.db.TopicCaseStore;
import app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModel;
import app.event.storage.EventModel;
import app.eventmeta.model.EventMetaModelImpl;
import app.topic.lifecase.LifeCaseModel;
import app.topic.eventmeta.TopicEventMetaModel;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicMetaModel;
import app.topic.available.AvailableTopicCase;
import app.currentcase.db.CurrentCaseStore;
import app.event.store.NewUserEventStore;
import app.topic.unavailable.UnavailableTopicCase;
import u0.a.h.i.processor.ProcessorRegistry;
import app.autopilot.fetcher.AccountLoginProcessorFactory;
import app.autopilot.fetcher.AccountLogoutProcessorFactory;
import app.autopilot.fetcher.AlterRtotProcessorFactory;
import app.autopilot.fetcher.AudienceBooleanPropertyProcessorFactory;
import app.autopilot.fetcher.AudienceIntPropertyProcessorFactory;
import app.autopilot.fetcher.AudienceStringPropertyProcessorFactory;
import app.autopilot.fetcher.AutoPreloadTopicsProcessorFactory;
import app.autopilot.fetcher.EditCustomAudienceFetcher;
import app.autopilot.fetcher.EditUserPropertyFetcher;
import app.autopilot.fetcher.GetAutopilotSpValueFetcher;
import app.autopilot.fetcher.GetMicroLifeTimeTopicIdFetcher;
import app.autopilot.fetcher.GetOccasionActionsTestNowFetcher;
import app.autopilot.fetcher.GetSessionEndDelayFetcher;
import app.autopilot.fetcher.GetTopicConfigFetcher;
import app.autopilot.fetcher.GetTopicStatusFetcher;
import app.autopilot.fetcher.LogEventFetcher;
import app.autopilot.fetcher.LogOccasionActionFetcher;
import app.autopilot.fetcher.PreloadResourceFetcher;
import app.autopilot.fetcher.RemoveAutoPreloadTopicsFetcher;
import app.autopilot.fetcher.RequestRemoteConfigFrameworkFetcher;
import app.autopilot.fetcher.RtotAutoShowProcessorFactory;
import app.autopilot.fetcher.SessionEndFetcher;
import app.autopilot.fetcher.SessionEnterBackgroundFetcher;
import app.autopilot.fetcher.SessionEnterForegroundFetcher;
import app.autopilot.fetcher.SessionStartFetcher;
import app.autopilot.fetcher.SetCustomerUserIdFetcher;
import app.cache.policy.StrictTimedPolicy;
import app.cache.policy.StrictTimedFallbackPolicy;
import app.cache.policy.StrictTimedStandardPolicy;
import app.cache.policy.PrimaryIntervalPolicy;
import app.cache.policy.StrictTimedRetryPolicy;
import app.cache.policy.DefaultPolicy;
import app.cache.policy.TimedPolicy;
import app.cache.policy.SecondaryIntervalPolicy;
import app.cache.policy.TertiaryIntervalPolicy;
import app.cache.policy.CachePolicy;
import math.exception.BadFormatException;
import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;
import math.exception.WrappedMathException;
import math.expression.BinaryExpression;
import math.expression.BinaryOperator;
import math.expression.ConstantExpression;
import math.expression.FloorExpression;
import math.expression.ScaledExpression;
import math.expression.VariableExpression;
import app.math.parser.ExpressionReader;
import app.math.parser.ParenthesisParser;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.IncompleteResourceFilter;
import app.autopilot.util.Logger;
import app.autopilot.util.DeepLinkTask;
import app.autopilot.util.ResourceFilter;
import u0.a.i.analytics.Analytics;
import app.attribution.AppsFlyerTracker;
import app.attribution.AttributionInfo;
import app.cache.sync.DensityUtils;
import app.prefs2.ProviderPreferences;
import app.storage.ProviderCaller;

public final class CommonUtils {

    public static Map<String, ?> configs;

    /**
     * Read through getAppContext; volatile so that a value written on one thread is seen by
     * helpers running on worker threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    /**
     * Builds an app event named "active" with a null value and posts it asynchronously as
     * CALL_LOG_EVENT, the method name that registerActions maps to LogEventFetcher; the method
     * returns before the provider handles the call.
     */
    @Deprecated
    public static void sendActiveEvent() {
        AppContext autopilotContext = AppContext.InstanceHolder.instance;
        Context context = autopilotContext.getContext();
        autopilotContext.ensureInitialized();

        final String eventName = "active";
        AutopilotEvent.AppEventBuilder builder = AutopilotEvent.newAppEventBuilder(eventName);
        builder.value = null;
        AutopilotEvent appEvent = builder.build();
        final String accountId = null;
        final Bundle bundle = new Bundle();
        // The event travels as a Parcelable under EXTRA_KEY_EVENT, so the receiving side must read
        // it back under that same key.
        bundle.putParcelable("EXTRA_KEY_EVENT", appEvent);
        if (!TextUtils.isEmpty(accountId)) {
            bundle.putString("EXTRA_KEY_ACCOUNT_ID", accountId);
        }
        final Uri uri = AutopilotProvider.a(context);
        // postCall hands the work to TaskExecutor, so no result or failure comes back to this
        // method.
        postCall(context, uri, "CALL_LOG_EVENT", null, bundle);

    }

    /**
     * 计算md5
     */
    public static String md5Hex(String src) {
        // Null or empty input yields "" and not the digest of an empty string, so callers cannot
        // tell an empty source from a failed hash.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so a
            // non-ASCII source hashes its UTF-8 bytes.
            byte[] bytes = md5.digest(src.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255 before formatting; for
                // example byte -1 becomes 255 and then "ff", where a plain toHexString would give
                // "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // A value below 16 gives one hex digit, so it is left-padded; byte 0x0A gives "a"
                // and then "0a", which keeps the result at 32 characters for the 16-byte digest.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算md5
     */
    public static String md5Stream(InputStream input) {
        // Streams the input through MD5 in 8 KB chunks without loading it whole; the caller keeps
        // ownership of the stream, which is not closed here.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Reading stops when read returns -1 at end of stream; any IOException part way
            // through makes the whole method return "".
            while ((len = input.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            return digestToHex(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    @NonNull
    public static String digestToHex(MessageDigest md5) {
        // Signum 1 makes the digest a positive number, and toString(16) then drops leading zero
        // nibbles; a digest starting with bytes 0x00 0x1f prints as "1f…" with only 30 digits,
        // which the padding below restores to 32.
        BigInteger bigInt = new BigInteger(1, md5.digest());
        String hex = bigInt.toString(16);
        // Now we need to zero pad it if you actually want the full 32 chars.
        int expect = 32;
        // Only debuggable builds check for a hex string longer than 32 digits, which happens when
        // a longer digest such as SHA-1 is passed in; the string is then returned unpadded after
        // the failure hint.
        if (app.autopilot.util.CommonUtils.isDebuggable(getAppContext())) {
            if (hex.length() > expect) {
                AssertionHelper.failWithHint(getAppContext(), "md5's length > 32");
                return hex;
            }
        }
        StringBuilder zeroBuilder = new StringBuilder();
        // The loop runs expect minus length times, and a negative count runs zero times, so in
        // release builds a longer hex passes through unchanged. Calling digest() also resets the
        // MessageDigest, so the same instance cannot be converted twice.
        for (int i = 0; i < expect - hex.length(); i++) {
            zeroBuilder.append('0');
        }
        zeroBuilder.append(hex);
        return zeroBuilder.toString();
    }

    /**
     * Throws instead of returning null, so code paths that call it fail fast whenever the static
     * context has not been assigned.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new RuntimeException("Please call AutopilotConfig.initialize() before use any function.");
        }
        return appContext;
    }

    /**
     * Builds a new list on each call, so a caller may add to or reorder it without affecting other
     * callers; the order of entries is fixed.
     */
    public static final List<Class> getTopicClasses() {
        final List<Class> topicClasses = new ArrayList<Class>();
        topicClasses.add(TopicEventMetaModel.class);
        topicClasses.add(LifeCaseModel.class);
        topicClasses.add(EventMetaModelImpl.class);
        topicClasses.add(DefaultEventMetaModel.class);
        topicClasses.add(TopicMetaModel.class);
        topicClasses.add(CurrentCaseStore.class);
        topicClasses.add(AvailableTopicCase.class);
        topicClasses.add(UnavailableTopicCase.class);
        topicClasses.add(TopicCaseStore.class);
        topicClasses.add(TopicUpdateInfoModel.class);
        return topicClasses;
    }

    /**
     * Returns a new mutable list on each call, like getTopicClasses.
     */
    public static final List<Class> getExtraTopicClasses() {
        final List<Class> extraTopicClasses = new ArrayList<Class>();
        extraTopicClasses.add(EventModel.class);
        extraTopicClasses.add(NewUserEventStore.class);
        return extraTopicClasses;
    }

    /**
     * Resolves the key path with getNestedValue and returns the value only when it is a List; a
     * missing path, a null or a value of another type all give null.
     */
    public static List<?> getList(Map<String, ?> variations, String... nested) {

        Object value = getNestedValue(variations, nested);

        if (value != null && value instanceof List<?>) {
            return (List<?>) value;
        }

        return null;
    }

    /**
     * Same lookup as getList but for a Map; the cast to Map<String, ?> is unchecked, so non-String
     * keys inside it go undetected until they are used.
     */
    public static Map<String, ?> getMap(Map<String, ?> variations, String... nested) {

        Object value = getNestedValue(variations, nested);

        if (value != null && value instanceof Map<?, ?>) {
            return (Map<String, ?>) value;
        }

        return null;
    }

    /**
     * Numeric Integer, Double and Float values are stringified, so a Double 3.0 becomes "3.0";
     * Long, Boolean and other types give null, as does a missing path.
     */
    public static String getString(Map<String, ?> variations, String... nested) {

        Object value = getNestedValue(variations, nested);
        if (null != value) {
            if (value instanceof String) {
                return (String) value;
            } else if (value instanceof Integer || value instanceof Double || value instanceof Float) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /**
     * The default is used only when getString returns null; an empty string found in the map is
     * returned as it is.
     */
    public static String getStringOrDefault(Map<String, ?> variations, String defaultValue, String... nested) {
        String str = getString(variations, nested);
        if (str != null) {
            return str;
        }
        return defaultValue;
    }

    /**
     * Double and Float are truncated toward zero, so 2.9 gives 2 and -2.9 gives -2; a String is
     * trimmed and parsed, so " 42 " gives 42 while "4.5" fails and gives the default. Long values,
     * which org.json produces for integers beyond int range, also fall through to the default.
     */
    public static int getInt(Map<String, ?> variations, int defaultValue, String... nested) {
        try {
            Object value = getNestedValue(variations, nested);
            if (null != value) {
                if (value instanceof Integer) {
                    return (int) value;
                } else if (value instanceof Double) {
                    return ((Double) value).intValue();
                } else if (value instanceof Float) {
                    return ((Float) value).intValue();
                } else if (value instanceof String) {
                    try {
                        return Integer.parseInt(((String) value).trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        return defaultValue;
    }

    /**
     * Integer and Double are widened or narrowed to float and a trimmed String is parsed, so "1.5"
     * gives 1.5f; Long and Boolean values fall back to the default.
     */
    public static float getFloat(final Map<String, ?> variations, final float defaultValue, String... nested) {
        try {
            Object value = getNestedValue(variations, nested);
            if (null != value) {
                if (value instanceof Float) {
                    return (Float) value;
                } else if (value instanceof Integer) {
                    return (float) (Integer) value;
                } else if (value instanceof Double) {
                    return ((Double) value).floatValue();
                } else if (value instanceof String) {
                    try {
                        return Float.parseFloat(((String) value).trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        return defaultValue;
    }

    /**
     * Only an actual Boolean is accepted; the string "true" or the number 1 gives the default.
     */
    public static boolean getBoolean(Map<String, ?> variations, boolean defaultValue, String... nested) {
        try {
            Object value = getNestedValue(variations, nested);
            if (value != null && value instanceof Boolean) {
                return (boolean) value;
            }
        } catch (RuntimeException ignored) {
        }
        return defaultValue;
    }

    /**
     * Walks the keys one level at a time, returning whatever the last key maps to, null included.
     * For {a:{b:1}} the path a,b descends into {b:1} and returns 1; the path a,b,c returns null
     * because 1 is not a map. A null or empty root gives null even when no keys are given.
     */
    public static Object getNestedValue(Map<String, ?> variations, String... nested) {
        Object value;
        Map<String, ?> nestedMap = variations;

        if (nestedMap == null || nestedMap.isEmpty()) {
            return null;
        }

        int len = nested.length;
        int currentLevel = 0;

        for (String key : nested) {
            value = nestedMap.get(key);
            currentLevel++;

            // The last key's value is returned whatever its type; only intermediate values must be
            // maps to continue the walk.
            if (currentLevel == len) {
                return value;
            }

            if (value == null || !(value instanceof Map<?, ?>)) {
                return null;
            } else if (value instanceof Map<?, ?>) {
                nestedMap = (Map<String, ?>) value;
            }
        }

        // No keys given: the map itself is the value
        return nestedMap;
    }

    public static boolean isEmpty2(Collection<?> collection) {
        return null == collection || collection.size() <= 0;
    }

    /**
     * Rejects null, empty and one fixed address string; the match is exact and case-sensitive, so
     * the same address in upper case would pass.
     */
    public static boolean isValidMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        return !TextUtils.equals(mac, "02:00:00:00:00:00");
    }

    /**
     * Builds a TopicCase from a rule object, or returns null when the case type is filtered out or
     * the case id has an unexpected prefix. The case starts with UNKNOWN resource status and a
     * null row id; mergeCase later fills the status and carries the row id over.
     */
    @Nullable
    public static TopicCase createCase(String topicId, JsonObject rtotRule, boolean isBuiltInResource,
            boolean isBasicMode, boolean isSimpleMode) {
        String type = JsonUtils.getString(rtotRule, "case_type");

        // text_rtot cases survive only when both flags are true; simple=true with basic=false, or
        // any combination with simple=false, drops them.
        if ((!isSimpleMode || !isBasicMode) && "text_rtot".equals(type)) {
            // Plain-text RTOT cases are only kept in simple basic mode
            return null;
        }

        @NonNull final JsonObject variations = getVariations(rtotRule, isBasicMode, isSimpleMode);
        String caseId;
        // Built-in resources carry their id under config_id, other rules under case_id.
        if (isBuiltInResource) {
            caseId = JsonUtils.getString(rtotRule, "config_id");
        } else {
            caseId = JsonUtils.getString(rtotRule, "case_id");
        }

        ResStatus resStatus = ResStatus.UNKNOWN;
        final String caseType = type != null ? type : "";
        final String locale = JsonUtils.getString(rtotRule, "case_lan");
        final String caseLan = locale != null ? locale : "";
        // A missing id becomes "", and the check below accepts an empty id, so a rule without an
        // id still yields a case.
        if (caseId == null) {
            caseId = "";
        }
        // Ids starting with anything other than "rule-" or "case-", such as "abc", give null so
        // that the caller skips the rule.
        return TextUtils.isEmpty(caseId) || caseId.startsWith("rule-") || caseId.startsWith("case-")
                ? new TopicCase(null, caseId, topicId, caseType, caseLan, variations, isBuiltInResource, resStatus)
                : null;
    }

    /**
     * Deep-copies the rule so the caller's JsonObject is not changed, then adds the case's
     * variation entries at the top level of the copy, replacing same-named keys. The merged copy
     * is checked with evaluateCase and becomes the new case's variations, while the row id, ids,
     * type, language and built-in flag are kept from the old case.
     */
    @Nullable
    public static TopicCase mergeCase(Context context, TopicCase topicCase, JsonObject rtotRule) {
        final JsonObject clone = rtotRule.deepCopy();
        for (Map.Entry<String, JsonElement> entry : topicCase.variations.entrySet()) {
            clone.add(entry.getKey(), entry.getValue());
        }
        ResStatus resStatus = evaluateCase(context, topicCase.topicId, clone);

        final Integer rowId = topicCase.rowId;
        final String caseId = topicCase.caseId;
        final String topicId = topicCase.topicId;
        final String caseType = topicCase.caseType;
        final String caseLan = topicCase.caseLan;
        final boolean isBuiltInResource = topicCase.isDefault;
        // Uses the same id prefix rule as createCase, so a case whose id createCase accepted is
        // always rebuilt here.
        return TextUtils.isEmpty(caseId) || caseId.startsWith("rule-") || caseId.startsWith("case-")
                ? new TopicCase(rowId, caseId, topicId, caseType, caseLan, clone, isBuiltInResource, resStatus)
                : null;
    }

    /**
     * Returns the rule's variations object, or a new empty one when it is absent. Only in basic
     * mode without simple mode is the object deep-copied and its string variations stripped of
     * language and langs; in every other mode the rule's own instance is returned and shared with
     * it.
     */
    public static JsonObject getVariations(JsonObject rtotRule, boolean isBasicMode, boolean isSimpleMode) {
        JsonObject variations = JsonUtils.getJsonObject(rtotRule, "variations");
        if (variations == null) {
            variations = new JsonObject();
        } else if (!isSimpleMode && isBasicMode) {
            // Drop the language fields of string variations
            variations = variations.deepCopy();
            for (Map.Entry<String, JsonElement> entry : variations.entrySet()) {
                JsonObject value = JsonUtils.asJsonObject(entry.getValue());
                String type = JsonUtils.getString(value, "type");
                if (value != null) {
                    if ("string".equals(type)) {
                        value.remove("language");
                        value.remove("langs");
                    }
                }
            }
        }

        return variations;
    }

    public static boolean isRuleId(String ruleId) {
        return ruleId != null && ruleId.startsWith("rule-");
    }

    /**
     * Skips null cases and any case whose status is neither COMPLETE nor NOT_COMPLETE, so UNKNOWN
     * and NOT_INCLUDE cases get no resource processing.
     */
    public static void dispatchCase(Context context, TopicCase topicCase, ResourceFilter resourceFilter) {
        if (topicCase == null) {
            return;
        }
        ResStatus resStatus = topicCase.resStatus;
        if (resStatus != ResStatus.COMPLETE && resStatus != ResStatus.NOT_COMPLETE) {
            return;
        }
        // The built-in flag is passed as true, so only resources with file path type 1 reach the
        // filter.
        processVariations(context, topicCase.topicId, true, topicCase.variations, resourceFilter);
    }

    /**
     * The result starts as NOT_INCLUDE and the IncompleteResourceFilter holds the same
     * AtomicReference, so whatever status the filter stores while resources are checked is
     * returned; if no resource reaches the filter, NOT_INCLUDE is returned.
     */
    public static ResStatus evaluateCase(Context context, String topicId, JsonObject variations) {
        AtomicReference<ResStatus> atomicReference = new AtomicReference<>(ResStatus.NOT_INCLUDE);
        ResourceFilter filter = new IncompleteResourceFilter(atomicReference);
        CommonUtils.processVariations(context, topicId, true, variations, filter);
        return atomicReference.get();
    }

    /**
     * Visits each named variation and checks url and struct types; other types are ignored.
     * Processing stops at the first resource the filter reports as incomplete, so later variations
     * are not visited.
     */
    public static void processVariations(Context context, String topicId, boolean isBuiltin, JsonObject variations,
            ResourceFilter resourceFilter) {
        if (variations == null) {
            return;
        }
        try {
            for (Map.Entry<String, JsonElement> entry : variations.entrySet()) {
                String name = entry.getKey();
                // Each variation value must be a JSON object; otherwise getAsJsonObject throws,
                // the catch below reports it, and the remaining variations are skipped.
                JsonObject variation = entry.getValue().getAsJsonObject();
                JsonElement typeElement = variation.get("type");
                if (typeElement == null) {
                    // A variation without a type is reported and skipped, while the loop goes on
                    // with the next one; reporting needs appContext to be set.
                    AssertionHelper.fail(getAppContext(),
                            "No \"type\" defined in topicId(" + topicId + "), variationName(" + name + ")", null);
                    continue;
                }
                String type = typeElement.getAsString();
                if (TextUtils.equals(type, "url")) {
                    if (processUrlVariation(context, topicId, isBuiltin, variation, resourceFilter)) {
                        return;
                    }
                } else if (TextUtils.equals(type, "struct")) {
                    if (processStructVariation(context, topicId, isBuiltin, variation, resourceFilter)) {
                        return;
                    }
                }
            }
        } catch (ClassCastException | IllegalStateException e) {
            // ClassCastException and IllegalStateException come from Gson accessors meeting
            // unexpected JSON shapes, for example values being a string where an array is
            // expected.
            AssertionHelper.fail(getAppContext(), e.toString(), null);
        }
    }

    /**
     * With a values array, each element describes one resource; without one, the variation object
     * itself is the resource. Returns true at the first resource that isResourceReady accepts.
     */
    public static boolean processUrlVariation(Context context, String topicId, boolean isBuiltin,
            JsonObject variation, ResourceFilter filter) {
        JsonArray values = variation.getAsJsonArray("values");
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Resource resource = Resource.createResource(context, topicId, values.get(i).getAsJsonObject());
                if (isResourceReady(filter, resource, isBuiltin)) {
                    return true;
                }
            }
        } else {
            Resource resource = Resource.createResource(context, topicId, variation);
            if (isResourceReady(filter, resource, isBuiltin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True means the resource sits in the expected location and the filter reported it as
     * incomplete; that result is what stops the callers' scans.
     */
    public static boolean isResourceReady(ResourceFilter filter, Resource resource, boolean isBuiltin) {
        // 目标Resource存放的目录是否正确
        // 目标Resource是否可用
        int expectedFileType = isBuiltin ? 1 : 2;
        if (resource != null && resource.getFilePathType() == expectedFileType) {
            return filter.isIncomplete(resource);
        }
        return false;
    }

    public static boolean processStructVariation(Context context, String topicId, boolean isBuiltin,
            JsonObject variation, ResourceFilter filter) {
        // Member types come from the members_type object, or, failing that, from a JSON string
        // under member_type; with neither present no resource is checked.
        JsonObject memberTypes = variation.getAsJsonObject("members_type");
        if (memberTypes == null) {
            memberTypes = JsonUtils.parseObject(JsonUtils.getString(variation, "member_type"));
        }
        if (memberTypes == null) {
            return false;
        }
        // Only members declared with type url are checked; with members_type
        // {"icon":"url","title":"string"} only icon is examined.
        ArrayList<String> interestedMembers = new ArrayList<>();
        for (Map.Entry entry : memberTypes.entrySet()) {
            String k = (String) entry.getKey();
            String v = ((JsonElement) entry.getValue()).getAsString();
            if (TextUtils.equals(v, "url")) {
                interestedMembers.add(k);
            }
        }
        JsonArray values = variation.getAsJsonArray("values");
        // With a values array each element is an object whose url members are themselves resource
        // objects; otherwise value is a JSON string whose url members are string resources.
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                JsonObject value = values.get(i).getAsJsonObject();
                for (String member : interestedMembers) {
                    Resource resource =
                            Resource.createResource(context, topicId, value.getAsJsonObject(member));
                    if (isResourceReady(filter, resource, isBuiltin)) {
                        return true;
                    }
                }
            }
        } else {
            JsonObject value = JsonUtils.parseObject(JsonUtils.getString(variation, "value"));
            if (value != null) {
                for (String member : interestedMembers) {
                    Resource resource =
                            Resource.createResource(context, topicId, JsonUtils.getString(value, member));
                    if (isResourceReady(filter, resource, isBuiltin)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a topic type key to its CachePolicy subclass, giving each the same context, data
     * source, update info and topic info. An unknown key is reported through AssertionHelper and
     * yields null, so callers must handle null.
     */
    @Nullable
    public static CachePolicy createTopic(@NonNull Context context, @NonNull RemoteConfig dataSource,
            TopicInfo topicInfo, @Nullable TopicUpdateInfo updateInfo) {
        String type = topicInfo.type.key;
        switch (type) {
            case "occasion_constraint_mgt":
                return new StrictTimedRetryPolicy(context, dataSource, updateInfo, topicInfo);
            case "objects":
                return new PrimaryIntervalPolicy(context, dataSource, updateInfo, topicInfo);
            case "rtot_popup":
                return new TertiaryIntervalPolicy(context, dataSource, updateInfo, topicInfo);
            case "one_day":
                return new TimedPolicy(context, dataSource, updateInfo, topicInfo);
            case "micro_life_time":
                return new StrictTimedStandardPolicy(context, dataSource, updateInfo, topicInfo);
            case "occasion_value_mgt":
                return new DefaultPolicy(context, dataSource, updateInfo, topicInfo);
            case "life_time":
                return new StrictTimedPolicy(context, dataSource, updateInfo, topicInfo);
            case "local_life_time":
                return new StrictTimedFallbackPolicy(context, dataSource, updateInfo, topicInfo);
            case "one_time":
                return new SecondaryIntervalPolicy(context, dataSource, updateInfo, topicInfo);
            default:
                AssertionHelper.fail(context, "err: unsupported topic type '" + topicInfo.type.key
                        + "' , please upgrade the Autopilot SDK to the latest version.", null);
                return null;
        }
    }

    /**
     * 上报market值到analytics
     */
    public static void reportMarketInfo() {
        // Sends one MarketInfo analytics event with the current market, market, market group and
        // country.
        Map<String, String> args = new HashMap<>();
        args.put("CurrentMarket", DensityUtils.getCurrentMarket());
        args.put("Market", DensityUtils.getMarket());
        String market = DensityUtils.getMarket();
        String marketGroup = null;
        if (!TextUtils.isEmpty(market)) {
            // The group is the text before the first "-": "gp-us" gives "gp", and a market without
            // a dash gives null, which is stored as a null value under MarketGroup.
            int endIdx = market.indexOf("-");
            marketGroup = endIdx >= 0 ? market.substring(0, endIdx) : null;
        }
        args.put("MarketGroup", marketGroup);
        // 地区
        args.put("Location", Locale.getDefault().getCountry());
        Analytics.logEvent("MarketInfo", args);
    }

    /**
     * Forwards an event to the provider whose authority is the package name plus
     * .framework_appsFlyerEvent. The map is cast to Serializable, so the caller must pass a
     * serializable map such as a HashMap, or the cast throws.
     */
    public static void logAppsFlyerEvent(final String eventId, Map<String, Object> eventValue) {
        final Bundle bundle = new Bundle();
        bundle.putString("EXTRA_EVENT_ID", eventId);
        bundle.putSerializable("EXTRA_EVENT_VALUE", (Serializable) eventValue);
        // The context comes from HSApplication.appContext, not from a parameter, so that field
        // must be set before the call.
        Context context = HSApplication.appContext;
        final Uri uri = Uri.parse("content://" + context.getPackageName() + ".framework_appsFlyerEvent");
        ProviderCaller.callProviderWithAppContext(uri, "METHOD_LOG_APPFLYER_EVENT", null, bundle);
        String logMessage = "logEventToAppsFlyer('" + eventId + "') success, eventValue=" + eventValue;

    }

    /**
     * Tries three sysfs address files in order and returns the first line that isValidMac accepts;
     * a missing or unreadable file moves on to the next path, and "" means none held a valid
     * address.
     */
    public static String readMacFromFiles() {
        try {
            String[] macFiles = new String[] {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address"};
            for (String path : macFiles) {
                String macAddress = "";
                FileReader reader = null;
                BufferedReader buffReader = null;
                try {
                    reader = new FileReader(path);
                    buffReader = new BufferedReader(reader, 1024);
                    // readLine gives null for an empty file, and isValidMac rejects null, so an
                    // empty file is treated like a missing one.
                    macAddress = buffReader.readLine();
                } catch (Throwable e) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Throwable ex) {
                        }
                    }
                    if (buffReader != null) {
                        try {
                            buffReader.close();
                        } catch (Throwable ex) {
                        }
                    }
                }
                try {
                    if (isValidMac(macAddress)) {
                        return macAddress;
                    }
                } catch (Throwable e) {
                }
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Looks only at interfaces named wlan0 or eth0 and returns on the first of them found, even
     * when its hardware address is empty, in which case "" is returned and a later matching
     * interface is not tried.
     */
    public static String getMacFromInterfaces() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!"wlan0".equals(networkInterface.getName()) && !"eth0".equals(networkInterface.getName())) {
                    continue;
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress != null && hardwareAddress.length != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // %02X on a byte formats its unsigned value, so bytes {0x0A, -1} give
                        // "0A:FF:"; the trailing colon is removed and the text lower-cased, giving
                        // "0a:ff".
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    mac = builder.toString().toLowerCase(Locale.getDefault());
                }
                return mac;
            }
            return "";
        } catch (Throwable ignored) {
        }
        return mac;
    }

    /**
     * Returns the Wi-Fi MAC reported by WifiManager only when ACCESS_WIFI_STATE is granted; a
     * missing permission, a missing service or any exception, including a null connection info,
     * gives "".
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && ContextCompat.checkSelfPermission(context,
                    "android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Uses GlobalState.context, so that field must be set; the call goes through callWithRetry, so
     * null means every attempt failed or threw.
     */
    @Nullable
    public static Bundle callProvider(@NonNull Uri uri, @NonNull String method, @Nullable String arg,
            @Nullable Bundle extras) {
        return callWithRetry(GlobalState.context, uri, method, arg, extras);
    }

    /**
     * Runs the provider call as a DeepLinkTask on TaskExecutor's concurrent pool and returns at
     * once; the result Bundle is not delivered to the caller.
     */
    @Nullable
    public static void postCall(@NonNull Context context, @NonNull Uri uri, @NonNull String method,
            @Nullable String arg, @Nullable Bundle extras) {
        TaskExecutor.runConcurrent(new DeepLinkTask(context, uri, method, arg, extras));
    }

    /**
     * Asks the frequency-cap provider, under the package-derived authority, through the
     * canLoadAdAndRecordLoadingAd method whether the ad described by cfg may load. The provider is
     * reached with callWithRetry.
     */
    public static boolean canLoadAd(Context ctx, AdInfo cfg) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("adapterconfig", cfg);
        int frequencyCapFlag = FrequencyCapProvider.b_4;
        Uri uri =
                Uri.parse("content://" + ctx.getPackageName() + ".acb.adadpater.frequency_cap_provider"
                        + "/frequency_cap");

        Bundle result = callWithRetry(ctx, uri, "canLoadAdAndRecordLoadingAd", null, bundle);
        // A null result, meaning the provider could not be reached, and a result without CanLoadAd
        // both give false, so such a failure blocks the load.
        if (result != null) {
            return result.getBoolean("CanLoadAd");
        }
        return false;

    }

    /**
     * Null when there is no active network, when GlobalState.context is unset, or when the system
     * call throws, for example without the network-state permission.
     */
    public static NetworkInfo getActiveNetworkInfo2() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) GlobalState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Reads the stored install-attribution JSON from provider-backed preferences and maps it onto
     * an AttributionInfo. A missing or malformed string returns an AttributionInfo with its
     * constructed defaults.
     */
    public static AttributionInfo getAppsFlyerInfo(Context context) {
        final ProviderPreferences appsflyer_sharedPreference =
                new ProviderPreferences(context, "Appsflyer_SharedPreference");
        String appsFlyerInfoStr =
                appsflyer_sharedPreference.getStringFromProvider("libAppFramework_AppsFlyerPublisher", null);
        JSONObject appsFlyerInfoJSON = null;
        if (appsFlyerInfoStr != null) {
            try {
                appsFlyerInfoJSON = new JSONObject(appsFlyerInfoStr);
            } catch (JSONException ignored) {
            }
        }
        AttributionInfo result = new AttributionInfo();
        if (null != appsFlyerInfoJSON) {
            // Any af_status other than organic or non-organic, compared case-insensitively, leaves
            // UNKNOWN.
            result.installType = AttributionInfo.InstallType.UNKNOWN;
            String af_status = appsFlyerInfoJSON.optString("af_status", "");

            if ("non-organic".equalsIgnoreCase(af_status)) {
                result.installType = AttributionInfo.InstallType.NON_ORGANIC;
            } else if ("organic".equalsIgnoreCase(af_status)) {
                result.installType = AttributionInfo.InstallType.ORGANIC;
            }
            result.label = appsFlyerInfoJSON.optString("media_source", "");
            if (TextUtils.isEmpty(appsFlyerInfoJSON.optString("af_c_id", ""))) {
                appsFlyerInfoJSON.optString("campaign_id", "");
            }
            appsFlyerInfoJSON.optString("campaign", "");
            appsFlyerInfoJSON.optString("agency", "");
            String af_adset = appsFlyerInfoJSON.optString("af_adset", "");
            if (TextUtils.isEmpty(af_adset)) {
                af_adset = appsFlyerInfoJSON.optString("adset", "");
            }
            appsFlyerInfoJSON.optString("adgroup", "");
            appsFlyerInfoJSON.optString("adgroup_id", "");
            appsFlyerInfoJSON.optString("af_channel", "");
            appsFlyerInfoJSON.optBoolean("is_paid", false);
            appsFlyerInfoJSON.optBoolean("is_fb", false);
            AppsFlyerTracker.parseAgeRange(af_adset);
            AppsFlyerTracker.parseGender(af_adset);
            TextUtils.isEmpty(AppsFlyerTracker.getSalePoint());
            if (TextUtils.isEmpty(appsFlyerInfoJSON.optString("af_ad_id", ""))) {
                appsFlyerInfoJSON.optString("ad_id", "");
            }
            if (TextUtils.isEmpty(appsFlyerInfoJSON.optString("af_adset_id", ""))) {
                appsFlyerInfoJSON.optString("adset_id", "");
            }
            // enabled is true only for af_channel values search or uac_search, compared
            // case-insensitively.
            result.enabled = "search".equalsIgnoreCase(appsFlyerInfoJSON.optString("af_channel"))
                    || "uac_search".equalsIgnoreCase(appsFlyerInfoJSON.optString("af_channel"));
        }
        return result;
    }

    /**
     * Despite the name, converts pixels to dp: the Toutiao splash ad passes a pixel height and needs
     * dp, like its width.
     */
    public static int dpToPx(Context context, float dpValue) {
        // Density is the display's pixels per dp; a zero or negative value is replaced with 1 so
        // the division below cannot go wrong.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        // Adding 0.5 before truncation rounds to the nearest integer for positive values: 330 px
        // at density 2.75 gives 120 + 0.5 = 120.5, truncated to 120.
        return (int) (dpValue / scale + 0.5f);
    }

    /**
     * The advertising ID client blocks and must not run on the main thread, so a main-thread call
     * is reported and returns "" at once.
     */
    @WorkerThread
    public static String getGoogleAdId(Context context) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AssertionHelper.fail(context, "err : getGoogleAdId in the mainThread", null);
            return ""; // 不允许在UI线程调用
        }
        try {
            AdvertisingIdClient.Info idInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            // A null info or an empty ID both give "", as does any exception, such as Play
            // services being absent.
            String advertId = (idInfo != null) ? idInfo.getId() : "";
            return TextUtils.isEmpty(advertId) ? "" : advertId;
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Uses the fully qualified AdvertisingIdClient from the identifier library and checks
     * availability before fetching, returning the ID with its limit-ad-tracking flag. When the
     * client is unavailable or throws, the error is logged and null is returned.
     */
    @Nullable
    public static OaidInfo getHuaweiAdId(Context context) {
        try {
            if (com.huawei.hms.ads.identifier.AdvertisingIdClient.isAdvertisingIdAvailable(context)) {
                com.huawei.hms.ads.identifier.AdvertisingIdClient.Info idInfo =
                        com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
                return new OaidInfo(idInfo.getId(), idInfo.isLimitAdTrackingEnabled(), null);
            }
        } catch (Throwable e) {
            Logger.println(Log.ERROR, "DeviceUtils", "Huawei" + e.getMessage());
        }
        return null;
    }

    /**
     * Initialises the Mdid SDK with an OaidListener that feeds oaidQueue, then waits up to one
     * second for an ID. A non-zero init code is only logged and the wait still happens, so an
     * unsupported device costs the full second before null is returned.
     */
    @Nullable
    public static OaidInfo getMsaId(final Context context) throws InterruptedException {
        final LinkedBlockingQueue<String> oaidQueue = new LinkedBlockingQueue<>();
        JLibrary.InitEntry(context);
        // The second argument is the negation of Logger.enabled and is passed to the SDK as it
        // stands.
        final int iRet = MdidSdkHelper.InitSdk(context, !Logger.enabled, new OaidListener(oaidQueue));
        if (iRet != 0) {
            String msg;
            switch (iRet) {
                case 1008611:
                    msg = "Unsupported manufacturer";
                    break;
                case 1008612:
                    msg = "Unsupported device";
                    break;
                case 1008613:
                    msg = "Error loading configuration file";
                    break;
                case 1008614:
                    msg = "Callback will be executed in a different thread";
                    break;
                case 1008615:
                    msg = "Reflection call error";
                    break;
                default:
                    msg = String.valueOf(iRet);
                    break;
            }
            Logger.println(Log.WARN, "DeviceUtils", "fetchMsa " + msg);
        }

        // poll gives null on timeout; an interrupt while waiting propagates as
        // InterruptedException to the caller.
        String msaOaid = oaidQueue.poll(1, TimeUnit.SECONDS);
        if (!TextUtils.isEmpty(msaOaid)) {
            return new OaidInfo(msaOaid, null);
        }
        return null;
    }

    /**
     * Assembles an ad request for one slot: a random UUID id, fixed request settings, one
     * impression from the load params, app, device, regs and user sections, and a bid hash.
     * Returns null when the params are not loaded.
     */
    public static AdRequest buildAdRequest(Context context, AdLoadParams adLoadParams) {
        if (!adLoadParams.loaded) {
            return null;
        }

        Context appContext = context.getApplicationContext();
        String adId = UUID.randomUUID().toString();
        AdRequest adRequest = new AdRequest();
        adRequest.setId(adId);
        adRequest.setAt(1);
        adRequest.setTest(0);
        adRequest.setTmax(5000);
        int screenWidth = AdCaffeManager.getInstance(appContext).getScreenWidth();
        int screenHeight = AdCaffeManager.getInstance(appContext).getScreenHeight();
        adRequest.addImp(adLoadParams.slotId, adLoadParams.width, adLoadParams.height, adLoadParams.adType, adLoadParams.requestTime, adLoadParams.priority, adLoadParams.createTime, adLoadParams.sourceType);
        String appName = appContext.getApplicationInfo().name;

        String appVersion = AdCaffeManager.appVersionName + "";
        String bundleName =AdCaffeManager.bundleName;

        // Sequence.getValueString must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        int sequence = Integer.parseInt(Sequence.getValueString());
        // Throws NullPointerException when the AcbAds holder instance is not set, which makes that
        // instance a precondition of building a request.
        Objects.requireNonNull(AcbAds.Holder.instance);
        adRequest.addApp(appName, appVersion, bundleName, null, adLoadParams.appName, adLoadParams.adKey, adLoadParams.appLogo,adLoadParams.placementId, adLoadParams.unitId, adLoadParams.sceneId, adLoadParams.vendorKey, sequence, null);

        long timeStamp = System.currentTimeMillis();
        String time = timeStamp + "";
        String userKeyId = adLoadParams.slotId;
        String bundleName1 = AdCaffeManager.bundleName;
        Hashtable<String, String> trackParams = TrackUtils.params;
        // The bid is the MD5 hex of publisher id, slot id, bundle name, the current millisecond
        // time and the ad id joined without separators, so two requests built in different
        // milliseconds get different bids.
        String bidSource = AdCaffeManager.publisherID + userKeyId + bundleName1 + time + AdCaffeManager.mAdid;
        byte[] bidBytes = new byte[0];
        try {
            bidBytes = bidSource.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = null;
        }
        byte[] digest = md5.digest(bidBytes);
        String bid = digest != null ? TrackUtils.toHex(digest) : "";
        // The timestamp set as ts is the same one used in the bid source.
        adRequest.setTs(timeStamp);
        adRequest.setBid(bid);
        Locale locale = Locale.getDefault();
        // getDisplayLanguage gives the language name in the default locale, for example "English",
        // not a code such as "en".
        String lan = locale.getDisplayLanguage();
        int connectType = AdUtils.getNetworkType(appContext);
        String carrier = AdUtils.getCarrierName(appContext);
        String internalIp = AdUtils.getIPAddress(true);
        int dt = AdUtils.getDeviceType(appContext);
        String ua = AdCaffeManager.mUserAgent;
        adRequest.addDevice(lan, 0, ua, screenWidth, screenHeight, null, connectType, carrier, internalIp, dt, adLoadParams.appDescription);
        adRequest.addRegs(0);
        adRequest.addUser(null, null);
        return adRequest;
    }

    /**
     * Provider authorities are derived from the package name, so each app installing this code
     * addresses its own providers.
     */
    public static Uri getAnalyticsUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework_analytics");
    }

    public static Uri getAdsCommonUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".acb_ads_common");
    }

    /**
     * Sends an App_Opened analytics event with the session count, total usage time, OS version and
     * days since first use, each bucketed as shown.
     */
    public static void reportAppOpened() {
        Map<String, String> args = new HashMap<>();
        // 使用次数
        int usageCount = ChannelUtils.getCurrentSessionId();
        String usageCountStr;
        // The session id serves as the usage count; 7 falls in "5-9" and 100 or more in "100+".
        if (usageCount < 5) {
            usageCountStr = "0-4";
        } else if (usageCount >= 5 && usageCount < 10) {
            usageCountStr = "5-9";
        } else if (usageCount >= 10 && usageCount < 50) {
            usageCountStr = "10-49";
        } else if (usageCount >= 50 && usageCount < 100) {
            usageCountStr = "50-99";
        } else {
            usageCountStr = "100+";
        }
        args.put("UsageCount", usageCountStr);
        // 使用时间
        int totalUsageSeconds = (int) ChannelUtils.getTotalUsageSeconds();
        String usageTimeStr;
        // Upper bounds are inclusive: exactly 300 s is "0-5min", 301 s is "5-10min", and 1800 s is
        // "10-30min".
        if (totalUsageSeconds <= 5 * 60) {
            usageTimeStr = "0-5min";
        } else if (totalUsageSeconds > 5 * 60 && totalUsageSeconds <= 10 * 60) {
            usageTimeStr = "5-10min";
        } else if (totalUsageSeconds > 10 * 60 && totalUsageSeconds <= 30 * 60) {
            usageTimeStr = "10-30min";
        } else if (totalUsageSeconds > 30 * 60 && totalUsageSeconds <= 60 * 60) {
            usageTimeStr = "30-60min";
        } else {
            usageTimeStr = "1hour+";
        }
        args.put("UsageTime", usageTimeStr);
        // 系统版本。
        args.put("Firmware", Build.VERSION.RELEASE);
        // 使用的天数
        long todayStartTime = System.currentTimeMillis();
        long firstUseStartTime = ChannelUtils.getFirstSessionStartTime();
        long duration = 0;
        // Days are counted by integer-dividing epoch millis by a day, so they follow UTC day
        // boundaries, and the first day counts as 1; first use on day 19000 and now on day 19002
        // gives 3. A first-use time at or after now gives 0.
        if (todayStartTime > firstUseStartTime) {
            duration = (todayStartTime / DateUtils.DAY_IN_MILLIS
                    - firstUseStartTime / DateUtils.DAY_IN_MILLIS) + 1;
        }
        args.put("UsageDays", String.valueOf(duration));
        Analytics.logEvent("App_Opened", args);
    }

    /**
     * Calls the provider up to three times, sleeping 3 ms after each null result, then makes a
     * fourth call whose result, null included, is returned. Any Throwable, such as a
     * SecurityException or an unknown authority, gives null.
     */
    @Nullable
    public static Bundle callWithRetry(@NonNull Context context, @NonNull Uri uri, @NonNull String method,
                                       @Nullable String arg, @Nullable Bundle extras) {
        try {
            for (int i = 0; i < 3; i++) {
                Bundle resultBundle =
                        context.getApplicationContext().getContentResolver().call(uri, method, arg, extras);
                if (resultBundle != null) {
                    return resultBundle;
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    // An interrupt during the short sleep is only printed, and the retries
                    // continue.
                    e.printStackTrace();
                }
            }
            return context.getApplicationContext().getContentResolver().call(uri, method, arg, extras);
        } catch (Throwable ignored) {
        }
        return null;
    }
    /**
     * Same retry pattern as callWithRetry but never returns null: an empty Bundle stands for a
     * failed call. Only SecurityException, IllegalStateException and IllegalArgumentException are
     * caught; other exceptions reach the caller.
     */
    @NonNull
    public static Bundle callWithRetryOrEmpty(@NonNull Context context, @NonNull Uri uri,
                                              @NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle bundle = null;
        try {
            for (int i = 0; i < 3; i++) {
                bundle = context.getApplicationContext().getContentResolver().call(uri, method, arg, extras);
                if (bundle != null) {
                    return bundle;
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            bundle = context.getApplicationContext().getContentResolver().call(uri, method, arg, extras);
        } catch (SecurityException ignored) {
        } catch (IllegalStateException ignored) {
        } catch (IllegalArgumentException ignored) {
        }
        return bundle != null ? bundle : new Bundle();
    }
    /**
     * Registers one handler instance per provider method name in the shared
     * ProcessorRegistry.processors map. put replaces an existing entry, so calling this again
     * swaps in new instances under the same keys.
     */
    public static final void registerActions() {
        LogEventFetcher logEventFetcher = new LogEventFetcher();
        HashMap processors = ProcessorRegistry.processors;
        // CALL_LOG_EVENT is the method name that sendActiveEvent posts.
        processors.put("CALL_LOG_EVENT", logEventFetcher);

        RequestRemoteConfigFrameworkFetcher requestRemoteConfigFrameworkFetcher = new RequestRemoteConfigFrameworkFetcher();
        processors.put("CALL_REQUEST_REMOTE_CONFIG_FRAMEWORK", requestRemoteConfigFrameworkFetcher);

        AccountLogoutProcessorFactory accountLogoutProcessorFactory  = new AccountLogoutProcessorFactory();
        processors.put("CALL_ACTION_ACCOUNT_LOGOUT",accountLogoutProcessorFactory);


        AudienceIntPropertyProcessorFactory audienceIntPropertyProcessorFactory = new AudienceIntPropertyProcessorFactory();
        processors.put("CALL_AUDIENCE_INT_PROPERTY", audienceIntPropertyProcessorFactory);

        AccountLoginProcessorFactory accountLoginProcessorFactory  = new AccountLoginProcessorFactory();
        processors.put("CALL_ACTION_ACCOUNT_LOGIN",accountLoginProcessorFactory);

        GetTopicStatusFetcher getTopicStatusFetcher  = new GetTopicStatusFetcher();
        processors.put("CALL_GET_TOPIC_STATUS",getTopicStatusFetcher);

        GetTopicConfigFetcher getTopicConfigFetcher = new GetTopicConfigFetcher();
        processors.put("CALL_GET_TOPIC_CONFIG", getTopicConfigFetcher);

        GetSessionEndDelayFetcher getSessionEndDelayFetcher = new GetSessionEndDelayFetcher();
        processors.put("CALL_GET_SESSION_END_DELAY", getSessionEndDelayFetcher);

        RtotAutoShowProcessorFactory rtotAutoShowProcessorFactory = new RtotAutoShowProcessorFactory();
        processors.put("CALL_SET_RTOT_IS_AUTO_SHOW", rtotAutoShowProcessorFactory);

        LogOccasionActionFetcher logOccasionActionFetcher = new LogOccasionActionFetcher();
        processors.put("CALL_LOG_OCCASION_ACTION_PERFORMED", logOccasionActionFetcher);

        SessionEnterForegroundFetcher sessionEnterForegroundFetcher = new SessionEnterForegroundFetcher();
        processors.put("CALL_SESSION_ENTER_FOREGROUND", sessionEnterForegroundFetcher);

        AudienceBooleanPropertyProcessorFactory audienceBooleanPropertyProcessorFactory = new AudienceBooleanPropertyProcessorFactory();
        processors.put("CALL_AUDIENCE_BOOLEAN_PROPERTY", audienceBooleanPropertyProcessorFactory);

        RemoveAutoPreloadTopicsFetcher removeAutoPreloadTopicsFetcher = new RemoveAutoPreloadTopicsFetcher();
        processors.put("CALL_REMOVE_AUTO_PRELOAD_TOPICS", removeAutoPreloadTopicsFetcher);

        AudienceStringPropertyProcessorFactory audienceStringPropertyProcessorFactory = new AudienceStringPropertyProcessorFactory();
        processors.put("CALL_AUDIENCE_STRING_PROPERTY", audienceStringPropertyProcessorFactory);

        AlterRtotProcessorFactory alterRtotProcessorFactory = new AlterRtotProcessorFactory();
        processors.put("CALL_ACTION_SHOW_RTOT_ALTER", alterRtotProcessorFactory);

        SessionEnterBackgroundFetcher sessionEnterBackgroundFetcher = new SessionEnterBackgroundFetcher();
        processors.put("CALL_SESSION_ENTER_BACKGROUND", sessionEnterBackgroundFetcher);

        PreloadResourceFetcher preloadResourceFetcher = new PreloadResourceFetcher();
        processors.put("CALL_PRELOAD_RESOURCE", preloadResourceFetcher);

        SetCustomerUserIdFetcher setCustomerUserIdFetcher = new SetCustomerUserIdFetcher();
        processors.put("CALL_SET_CUSTOMER_USERID", setCustomerUserIdFetcher);

        GetMicroLifeTimeTopicIdFetcher getMicroLifeTimeTopicIdFetcher = new GetMicroLifeTimeTopicIdFetcher();
        processors.put("CALL_GET_MICRO_LIFE_TIME_TOPIC_ID", getMicroLifeTimeTopicIdFetcher);

        GetAutopilotSpValueFetcher getAutopilotSpValueFetcher = new GetAutopilotSpValueFetcher();
        processors.put("CALL_GET_AUTOPILOT_SP_VALUE", getAutopilotSpValueFetcher);

        SessionEndFetcher sessionEndFetcher = new SessionEndFetcher();
        processors.put("CALL_SESSION_END", sessionEndFetcher);

        SessionStartFetcher sessionStartFetcher = new SessionStartFetcher();
        processors.put("CALL_SESSION_START", sessionStartFetcher);

        EditUserPropertyFetcher editUserPropertyFetcher = new EditUserPropertyFetcher();
        processors.put("CALL_EDIT_USER_PROPERTY", editUserPropertyFetcher);

        AutoPreloadTopicsProcessorFactory autoPreloadTopicsProcessorFactory = new AutoPreloadTopicsProcessorFactory();
        processors.put("CALL_ADD_AUTO_PRELOAD_TOPICS", autoPreloadTopicsProcessorFactory);

        EditCustomAudienceFetcher editCustomAudienceFetcher = new EditCustomAudienceFetcher();
        processors.put("CALL_EDIT_CUSTOM_AUDIENCE", editCustomAudienceFetcher);

        GetOccasionActionsTestNowFetcher getOccasionActionsTestNowFetcher = new GetOccasionActionsTestNowFetcher();
        processors.put("CALL_GET_OCCASION_ACTIONS_TEST_NOW", getOccasionActionsTestNowFetcher);

    }
    /**
     * Parses one operand after an optional run of + and - signs, reads the following operator, and
     * while comparePrecedence returns 2 folds that operator into the operand by recursing. It then
     * joins leftExpression binaryOperator operand and returns the joined expression with the
     * operator that ended the scan, already consumed. Both arguments must be null or both
     * non-null.
     */
    @NonNull
    public static Pair<MathExpression, BinaryOperator> parseBinaryExpression(MathExpression leftExpression, BinaryOperator binaryOperator,
                                                                       ExpressionReader reader)
            throws BadFormatException, WrappedMathException, DivideByZeroException, MissingVariableException {
        MathExpression rightExpression;
        BinaryOperator nextOp = null;
        reader.skipWhitespace();
        double sign = 1;
        // Each minus flips the sign and each plus leaves it, so "-+-x" ends with sign 1 and "--3"
        // with sign 1.
        for (Character nextChar = reader.peek(); nextChar != null; nextChar = reader.peek()) {
            if (nextChar == '+') {
                reader.advance();
            } else if (nextChar == '-') {
                reader.advance();
                sign = -sign;
            } else {
                break;
            }
            reader.skipWhitespace();
        }
        // A parenthesised group is tried first, then a numeric literal, then an identifier; each
        // attempt runs only if the previous one produced nothing.
        rightExpression = ParenthesisParser.parseParenthesized(reader);
        // Try literal
        if (rightExpression == null) {
            StringBuilder literalBuilder = new StringBuilder();
            reader.skipWhitespace();
            for (Character nextChar = reader.peek(); nextChar != null; nextChar = reader.peek()) {
                // Digits and dots are collected without checking their form, so "1.2.3" is
                // collected whole and Double.valueOf rejects it, which surfaces as
                // WrappedMathException.
                if (nextChar == '.' || (nextChar >= '0' && nextChar <= '9')) {
                    literalBuilder.append(nextChar);
                    reader.advance();
                } else {
                    break;
                }
            }
            if (literalBuilder.length() == 0) {
                rightExpression = null;
            } else {
                // Create literal expression
                try {
                    rightExpression = new ConstantExpression(Double.valueOf(literalBuilder.toString()));
                } catch (NumberFormatException e) {
                    throw new WrappedMathException(e);
                }
            }
        }
        // Try variable or function
        if (rightExpression == null) {
            StringBuilder variableOrFunctionBuilder = new StringBuilder();
            reader.skipWhitespace();
            boolean first = true;
            for (Character nextChar = reader.peek(); nextChar != null; nextChar = reader.peek()) {
                // The first character must be a letter or underscore and later ones may also be
                // digits, so "x1" is one name while "1x" is already taken as the literal 1.
                if ((first && isIdentifierStart(nextChar)) ||
                        (!first && (isIdentifierStart(nextChar) || (nextChar >= '0' && nextChar <= '9')))) {
                    variableOrFunctionBuilder.append(nextChar);
                    reader.advance();
                } else {
                    break;
                }
                nextChar = reader.peek();
                first = false;
            }
            if (variableOrFunctionBuilder.length() == 0) {
                rightExpression = null;
            } else {
                String variableOrFunctionName = variableOrFunctionBuilder.toString();
                // A name followed by a parenthesised group is a function call; only floor is
                // known, and any other name with arguments leaves the operand null and leads to
                // BadFormatException.
                MathExpression parameter = ParenthesisParser.parseParenthesized(reader);
                if (parameter == null) {
                    rightExpression = new VariableExpression(variableOrFunctionName);
                } else {
                    if (TextUtils.equals(variableOrFunctionName, "floor")) {
                        rightExpression = new FloorExpression(parameter);
                    } else {
                        // Unknown function
                        rightExpression = null;
                    }
                }
            }
        }
        if (rightExpression == null) {
            throw new BadFormatException(reader);
        } else {
            // The sign is folded into constants right away; every other operand is wrapped in
            // ScaledExpression, even when the sign is 1.
            if (rightExpression instanceof ConstantExpression) {
                rightExpression = new ConstantExpression(rightExpression.evaluate(new HashMap<>()) * sign);
            } else {
                rightExpression = new ScaledExpression(sign, rightExpression);
            }
        }
        reader.skipWhitespace();
        Character nextChar = reader.peek();
        if (nextChar != null) {
            // Characters other than the four operators, such as ')', end the scan with nextOp null
            // and are left unconsumed.
            switch (nextChar) {
                case '+':
                    nextOp = BinaryOperator.PLUS;
                    break;
                case '-':
                    nextOp = BinaryOperator.MINUS;
                    break;
                case '*':
                    nextOp = BinaryOperator.MULTIPLY;
                    break;
                case '/':
                    nextOp = BinaryOperator.DIVIDE;
                    break;
            }
            if (nextOp != null) {
                reader.advance();
            }
        }
        // For "1+2*3", when MULTIPLY's precedence exceeds PLUS's, the call holding PLUS recurses
        // with 2 and MULTIPLY, which returns the folded constant 6, and the caller then joins 1+6
        // into 7.
        while (comparePrecedence(binaryOperator, nextOp) == 2) {
            Pair<MathExpression, BinaryOperator> nextResult = parseBinaryExpression(rightExpression, nextOp, reader);
            rightExpression = nextResult.first;
            nextOp = nextResult.second;
        }
        // Join the expressions
        if (binaryOperator == null) {
            if (!(leftExpression == null)) {
                throw new AssertionError("When call joinBinaryExpression, leftExpression and operator should be both null " +
                        "or neither null");
            }
        } else if (leftExpression != null) {
            // Both operands are constant, combine literal numbers
            if ((leftExpression instanceof ConstantExpression) && (rightExpression instanceof ConstantExpression)) {
                rightExpression = new ConstantExpression(ConstantExpression.apply(((ConstantExpression) leftExpression).value,
                        binaryOperator, ((ConstantExpression) rightExpression).value));
            } else {
                rightExpression = new BinaryExpression(leftExpression, binaryOperator, rightExpression);
            }
        } else {
            throw new AssertionError("When call joinBinaryExpression, leftExpression and operator should be both null " +
                    "or neither null");
        }
        return new Pair<>(rightExpression, nextOp);
    }

    /**
     * Accepts ASCII letters and underscore only; digits are allowed after the first character by
     * the caller.
     */
    public static boolean isIdentifierStart(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_';
    }

    /**
     * Returns 2 when parsing should descend into the next operator and 1 when it should stop. No
     * next operator always gives 1; no current operator gives 2; otherwise 2 when the next
     * operator's precedence is higher, or equal with a binary current operator.
     */
    public static int comparePrecedence(BinaryOperator operator1, BinaryOperator operator2) {
        if (operator2 == null) {
            return 1;
        } else if (operator1 == null) {
            return 2;
        } else if (operator2.precedence > operator1.precedence ||
                operator2.precedence == operator1.precedence && operator1.arity == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Parses the whole text as one expression and requires that all input is consumed; "1 2"
     * parses 1, finds no operator before "2", and fails the position check with
     * BadFormatException.
     */
    @NonNull
    public static MathExpression parseExpression(ExpressionReader reader)
            throws BadFormatException, WrappedMathException, DivideByZeroException, MissingVariableException {
        Pair<MathExpression, BinaryOperator> result = parseBinaryExpression(null, null, reader);
        if (result.second != null) {
            throw new AssertionError("When parse finish, the return binaryOperator should be null");
        }
        if (reader.position < reader.text.length()) {
            throw new BadFormatException(reader);
        }
        return result.first;
    }
    /**
     * Base64-decodes with DEFAULT flags and then AES/ECB/PKCS5Padding-decrypts with the key
     * reordered by buildKeyBytes. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException outside the try, while a cipher failure such as bad padding is
     * printed and gives null.
     */
    public static byte[] decrypt(byte[] encodeStr) {
        if (encodeStr == null)
            return null;
        byte[] decodeByte = Base64.decode(encodeStr, 0);
        try {
            byte[] key = buildKeyBytes("REPLACE_ME_KEY16");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(decodeByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of decrypt: aesEncrypt followed by Base64 with DEFAULT flags. When aesEncrypt
     * returns null, Base64.encode throws NullPointerException, which is turned into "".
     */
    public static String encryptBase64(String content) {
        try {
            return new String(Base64.encode(aesEncrypt(content, "REPLACE_ME_KEY16"), 0));
        } catch (NullPointerException e) {
            return "";
        }
    }
    /**
     * Swaps the two halves of each 8-character half of the key: a 16-character key
     * "ABCDEFGHIJKLMNOP" becomes "EFGHABCDMNOPIJKL". The key must have at least 16 characters or
     * subSequence throws, and 16 ASCII characters give the 16 bytes of an AES-128 key.
     */
    public static byte[] buildKeyBytes(String sKey) {
        StringBuilder builder = new StringBuilder();
        builder.append(sKey.subSequence(4, 8))
                .append(sKey.subSequence(0, 4))
                .append(sKey.subSequence(12, 16))
                .append(sKey.subSequence(8, 12));

        try {
            return builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * ECB with PKCS5 padding pads the input to the next multiple of 16 bytes, adding a whole block
     * when it is already aligned, so 20 input bytes give 32 bytes and 16 give 32. Any failure, a
     * null sSrc included, is printed and gives null.
     */
    public static byte[] aesEncrypt(String sSrc, String sKey){
        try {
            byte[] key = buildKeyBytes(sKey);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] byteContent = sSrc.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(byteContent);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Code 90 marks third-party SDK errors; the extras map is created only when error_key is
     * non-empty, and buildErrorKey appends extras only for this code.
     */
    public static ErrorInfo createThirdPartyError(String error_key, String error_key_value){
        Map<String, Object> params = null;
        if(!TextUtils.isEmpty(error_key)){
            params = new HashMap<>();
            params.put(error_key, error_key_value);
        }
        return new ErrorInfo(90, "3rd SDK internal error", params);
    }
    /**
     * Maps a load or adapter error code to its message; an unknown code gets an empty message.
     */
    public static ErrorInfo createErrorInfo(int code) {
        String message;
        switch (code) {
            case 1:
                message = "Calling load() method with null listener or count <= 0";
                break;
            case 2:
                message = "Placement name not found or is deactivated";
                break;
            case 3:
                message = "No adItem found in placement";
                break;
            case 4:
                message = "Loader loads timeout";
                break;
            case 11:
                message = "Adapter not imported or initialize failed";
                break;
            case 12:
                message = "Network not reachable";
                break;
            case 13:
                message = "Network type forbidden";
                break;
            case 14:
                message = "Reach the frequency cap";
                break;
            case 15:
                message = "App id or Ad id setting incorrect";
                break;
            case 16:
                message = "Unsupported banner AdSize";
                break;
            case 17:
                message = "Invalid mediateVendor config";
                break;
            case 18:
                message = "Adapter already loaded";
                break;
            case 19:
                message = "Adapter request timeout";
                break;
            case 20:
                message = "Request finished but no ad returned";
                break;
            case 21:
                message = "NativeAd resource load failed";
                break;
            case 22:
                message = "Adapter is initialize failed";
                break;
            default:
                message = "";
                break;
        }
        return new ErrorInfo(code, message);
    }

    /**
     * Starts the key with the error code and, only for code 90 with extras, appends "@#" and each
     * value cut to 30 characters, or "@#null" for a null. The whole key is then cut to 35
     * characters: code 90 with value "timeout" gives "90@#timeout", and a 40-character value gives
     * "90@#" plus 30 characters, 34 in all.
     */
    public static String buildErrorKey(ErrorInfo errorInfo) {
        StringBuilder errorKeyBuilder = new StringBuilder();
        errorKeyBuilder.append(errorInfo.code);
        if (errorInfo.getExtras() != null && errorInfo.getExtras().isEmpty() == false && errorInfo.code == 90) {
            for (Map.Entry<String, Object> entry : errorInfo.getExtras().entrySet()) {
                Object value = entry.getValue();
                if(value == null) {
                    errorKeyBuilder.append("@#");
                    errorKeyBuilder.append("null");
                } else {
                    String valueString = value.toString();
                    int length = value.toString().length();
                    errorKeyBuilder.append("@#");
                    if(length >= 30) {
                        errorKeyBuilder.append(valueString, 0, 30);
                    } else {
                        errorKeyBuilder.append(value);
                    }
                }

            }
        }
        String errorKey = "";
        if(errorKeyBuilder.toString().length() >= 35) {
            errorKey = errorKeyBuilder.toString().substring(0, 35);
        } else {
            errorKey = errorKeyBuilder.toString();
        }
        return errorKey;
    }
    /**
     * The config that the remote-config loader saved under files/name (encryptBase64 of its JSON), or
     * null when there is none.
     */
    @Nullable
    public static Map<String, ?> loadCachedConfig(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        // Decryption failure and malformed JSON both give null, like a missing file.
        byte[] plain = decrypt(ResourceFileUtils.readFileBytes(file, true));
        return plain == null ? null : jsonToMap(new String(plain, StandardCharsets.UTF_8));
    }

    /**
     * The config bundled as rawRes with the remote one laid over it; null when neither can be read.
     */
    @Nullable
    public static Map<String, ?> loadConfig(Context context, String name, int rawRes, boolean debug, @Nullable Map<String, ?> remote) {
        Map<String, ?> config = null;
        // An IOException while reading or closing the raw resource is printed and leaves config
        // null, so the remote map is returned alone, possibly itself null.
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            config = DensityUtils.parseStream(in, DensityUtils.FORMAT_JSON);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (config == null) {
            config = remote;
        } else {
            // mergeMap writes into the parsed bundled map, which is a fresh object for each call
            // and becomes the returned config.
            DensityUtils.mergeMap(config, remote);
        }
        if (debug) {
            Log.d("CommonUtils", "config " + name + ": " + config);
        }
        return config;
    }

    /**
     * Null, empty or unparsable input gives null. Nested objects and arrays become HashMaps and
     * ArrayLists, while numbers keep org.json types, so an integer beyond int range arrives as a
     * Long that getInt and getFloat do not convert.
     */
    public static Map<String, Object> jsonToMap(String jsonString) {
        if(TextUtils.isEmpty(jsonString) == false) {
            try {
                JSONObject responsejObject = new JSONObject(jsonString);
                return jsonObjectToMap(responsejObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Converts recursively; a nested object or array that fails to convert becomes a null value in
     * its parent, because each level catches its own exception.
     */
    public static Map<String, Object>  jsonObjectToMap(JSONObject jsonObject) {
        try {
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            Object value = null;
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.get(key);
                if(value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray)value);
                }
                jsonMap.put(key, value);
            }
            return  jsonMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Keeps element order and converts nested objects and arrays the same way as jsonObjectToMap.
     */
    public static List<Object> jsonArrayToList(JSONArray jsonArray) {
        try {
            List<Object> mapList = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if(value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray)value);
                }
                mapList.add(value);
            }
            return mapList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Linear scan with BaseAd.equals; a null list or a null target gives false.
     */
    public static boolean containsItem(List<BaseAd> adItems, BaseAd findAdInfo) {
        if(adItems == null || findAdInfo == null) {
            return false;
        }
        for(BaseAd ad : adItems) {
            if(ad.equals(findAdInfo)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Uses code 22, the same code createErrorInfo maps to its adapter-initialisation message, but
     * with the vendor name appended; a null or empty vendor leaves the name blank.
     */
    public static ErrorInfo createAdapterInitError(@NonNull String vendor) {
        String vendorError = "";
        if(TextUtils.isEmpty(vendor) == false) {
            vendorError = vendor;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Adapter is initia failed");
        stringBuilder.append(" ======> ");
        stringBuilder.append("vendorName : ");
        stringBuilder.append(vendorError);
        return new ErrorInfo(22, stringBuilder.toString());
    }

    /**
     * Collections.unmodifiableMap returns a read-only view, so later changes to the source map
     * still show through; a null map becomes the shared empty map.
     */
    @NonNull
    public static <K, V> Map<K, V> toUnmodifiableMap(Map<? extends K, ? extends V> map) {
        if (map == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Asks the getter for each slot from 0 to slotCount minus one and keeps non-empty ids in a
     * set, so two slots reporting the same id count once and a zero or negative count gives an
     * empty set.
     */
    @SuppressLint("NewApi")
    public static Set<String> collectSlotIds(TelephonyManager manager, int slotCount, SlotIdentifierGetter getter) {
        HashSet<String> ids = new HashSet<>();
        for (int slot = 0; slot < slotCount; slot++) {
            String id = getter.getIdentifier(manager, slot);
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Looks up a public method with one int parameter by name and calls it for each slot. A
     * missing method gives an empty set, and an invocation failure stops the loop but keeps the
     * ids already collected.
     */
    public static Set<String> collectSlotIdsByReflection(TelephonyManager manager, int slotCount, String methodName) {
        HashSet<String> ids = new HashSet<>();
        try {
            Method method = manager.getClass().getMethod(methodName, int.class);
            method.setAccessible(true);
            for (int slot = 0; slot < slotCount; slot++) {
                Object id = method.invoke(manager, slot);
                if (id instanceof String && !TextUtils.isEmpty((String) id)) {
                    ids.add((String) id);
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return ids;
    }
}
