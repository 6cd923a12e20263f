/*
 * Checks targeting rules, held as Gson JSON, against a device's attributes. The static block
 * registers one ConditionOperator per known key in operatorsByKey. time_zone gets an integer
 * comparison, the device keys get case-insensitive string matching, and app_version and os_version
 * get compareVersions. matchCondition looks up the rule for one key and parses the target value
 * once. It then folds each condition's result with "and" or "or". pickRandomObject draws one array
 * element at random.
 */
package app.autopilot.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RuleMatcher {

    /**
     * Keys grouped by the operator that handles them. The static block maps each key to its
     * operator.
     */
    public static final List<String> timeZoneKeys = Collections.singletonList("time_zone");
    public static final List<String> deviceKeys = Arrays.asList("bundle_id", "region", "platform", "device_type", "device_brand", "device_model");
    public static final List<String> versionKeys = Arrays.asList("app_version", "os_version");
    /**
     * Filled once in the static block. LinkedHashMap keeps the order of registration: time zone,
     * then device keys, then version keys.
     */
    public static final Map<String, ConditionOperator> operatorsByKey = new LinkedHashMap<>();

    static {
        // Both the target and the condition's "value" are read as int. With input 8,
        // {"op":"ge","value":5} matches. An op outside eq, ne, gt, ge, lt and le throws
        // AssertionError.
        ConditionOperator<Integer> timeZoneOperator = new ConditionOperator<Integer>() {
            @Override
            public Integer parseValue(JsonElement value) {
                return value.getAsInt();
            }

            @Override
            public boolean matches(Integer input, JsonObject condition) {
                String op = condition.get("op").getAsString();
                Integer rValue = condition.get("value").getAsInt();
                switch (op) {
                    case "eq":
                        return input.compareTo(rValue) == 0;
                    case "ne":
                        return input.compareTo(rValue) != 0;
                    case "gt":
                        return input.compareTo(rValue) > 0;
                    case "ge":
                        return input.compareTo(rValue) >= 0;
                    case "lt":
                        return input.compareTo(rValue) < 0;
                    case "le":
                        return input.compareTo(rValue) <= 0;
                    default:
                        throw new AssertionError("Invalid op : " + op);
                }
            }
        };
        ConditionOperator<String> stringOperator = new ConditionOperator<String>() {
            @Override
            public String parseValue(JsonElement value) {
                return value.getAsString();
            }

            @Override
            public boolean matches(String input, JsonObject condition) {
                // Both sides are lower-cased, so "Android" matches "android". The "in" and "ni"
                // ops expect "value" to be a JSON array and test membership. Ordering ops such as
                // gt throw AssertionError.
                input = input.toLowerCase();
                String op = condition.get("op").getAsString();
                JsonElement rValue = condition.get("value");
                JsonArray rValues;
                switch (op) {
                    case "eq":
                        return TextUtils.equals(rValue.getAsString().toLowerCase(), input);
                    case "ne":
                        return !TextUtils.equals(rValue.getAsString().toLowerCase(), input);
                    case "in":
                        rValues = rValue.getAsJsonArray();
                        for (int i = 0; i < rValues.size(); i++) {
                            if (TextUtils.equals(input, rValues.get(i).getAsString().toLowerCase())) {
                                return true;
                            }
                        }
                        return false;
                    case "ni":
                        rValues = rValue.getAsJsonArray();
                        for (int i = 0; i < rValues.size(); i++) {
                            if (TextUtils.equals(input, rValues.get(i).getAsString().toLowerCase())) {
                                return false;
                            }
                        }
                        return true;
                    default:
                        throw new AssertionError("Invalid op : " + op);
                }
            }
        };
        // No case folding is done. Equality goes through compareVersions, so "1.2" eq "1.2.0"
        // matches, and "in"/"ni" test membership by version equality rather than by text.
        ConditionOperator<String> versionOperator = new ConditionOperator<String>() {
            @Override
            public String parseValue(JsonElement value) {
                return value.getAsString();
            }

            @Override
            public boolean matches(String input, JsonObject condition) {
                String op = condition.get("op").getAsString();
                JsonElement rValue = condition.get("value");
                JsonArray rValues;
                switch (op) {
                    case "eq":
                        return compareVersions(input, rValue.getAsString()) == 0;
                    case "ne":
                        return compareVersions(input, rValue.getAsString()) != 0;
                    case "gt":
                        return compareVersions(input, rValue.getAsString()) > 0;
                    case "ge":
                        return compareVersions(input, rValue.getAsString()) >= 0;
                    case "lt":
                        return compareVersions(input, rValue.getAsString()) < 0;
                    case "le":
                        return compareVersions(input, rValue.getAsString()) <= 0;
                    case "in":
                        rValues = rValue.getAsJsonArray();
                        for (int i = 0; i < rValues.size(); i++) {
                            if (compareVersions(input, rValues.get(i).getAsString()) == 0) {
                                return true;
                            }
                        }
                        return false;
                    case "ni":
                        rValues = rValue.getAsJsonArray();
                        for (int i = 0; i < rValues.size(); i++) {
                            if (compareVersions(input, rValues.get(i).getAsString()) == 0) {
                                return false;
                            }
                        }
                        return true;
                    default:
                        throw new AssertionError("Invalid op : " + op);
                }
            }
        };
        for (String key : timeZoneKeys) {
            operatorsByKey.put(key, timeZoneOperator);
        }
        for (String key : deviceKeys) {
            operatorsByKey.put(key, stringOperator);
        }
        for (String key : versionKeys) {
            operatorsByKey.put(key, versionOperator);
        }
    }

    /**
     * compare the version1 with version2
     *
     * @param version1 str like "x.y.z"
     * @param version2 str like "x.y.z"
     * @return int > 0, if version1 is newer than version2,
     *          == 0, if version1 equals version2,
     *          < 0, if version1 is older than version2.
     */
    public static int compareVersions(String version1, String version2) {
        // A missing segment counts as 0. The result is the difference of the first segments that
        // differ, so "1.10" vs "1.9" gives 1 because the comparison is numeric, not text. A
        // non-numeric or out-of-range segment throws NumberFormatException.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int len = Math.max(versionArr1.length, versionArr2.length);
        for (int i = 0; i < len; i++) {
            int v1 = i < versionArr1.length ? Integer.parseInt(versionArr1[i]) : 0;
            int v2 = i < versionArr2.length ? Integer.parseInt(versionArr2[i]) : 0;
            if (v1 != v2) {
                return v1 - v2;
            }
        }
        return 0;
    }

    /**
     * parseValue turns the target's JSON value into T once per rule. matches then tests that value
     * against one condition object holding "op" and "value".
     */
    public interface ConditionOperator<T> {

        T parseValue(JsonElement value);

        boolean matches(T input, JsonObject condition);
    }

    public static <T> boolean matchCondition(String path, JsonObject targets,
        JsonObject rules, ConditionOperator<T> operator) {
        // No rules, or no rule for this path, means no restriction, so the result is true. If
        // there is a rule, targets must contain path, because the registered operators read the
        // element directly.
        if (rules == null || rules.isJsonNull()) {
            return true;
        }
        JsonObject rule = rules.getAsJsonObject(path);
        if (rule == null) {
            return true;
        }
        T input = operator.parseValue(targets.get(path));
        // The rule must hold a "values" array. A missing "operation" means "and", and any other
        // string is handled as "or".
        JsonArray rValues = rule.getAsJsonArray("values");
        JsonElement operationElement = rule.get("operation");
        String operation = (operationElement == null) ? "and" : operationElement.getAsString();
        // With "and", the first failed condition returns false. With "or", the first match returns
        // true. For input "1.5" with "and" over {ge "1.0"} and {lt "2.0"}, both match and the
        // result is true.
        for (int i = 0; i < rValues.size(); i++) {
            JsonObject condition = rValues.get(i).getAsJsonObject();
            boolean match = operator.matches(input, condition);
            if (TextUtils.equals(operation, "and")) {
                if (!match) {
                    return false;
                }
            } else { // operation OR
                if (match) {
                    return true;
                }
            }
        }
        // operation AND and all matched
        // operation OR and none matched
        return TextUtils.equals(operation, "and");
    }

    public static JsonObject pickRandomObject(JsonArray arr) {
        // An empty array gives a new empty object instead of throwing.
        if (arr.size() == 0) {
            return new JsonObject();
        }
        // Math.random() is in [0,1), so the index stays within 0 to size-1: a size of 3 and a draw
        // of 0.7 give 2. The chosen element must be a JSON object, or getAsJsonObject throws.
        int idx = (int) (Math.random() * arr.size());
        return arr.get(idx).getAsJsonObject();
    }
}
