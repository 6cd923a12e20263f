/*
 * Validates occasion constraint management topic cases by checking that every interval definition
 * uses seconds. For non-rule cases it also checks that the variations contain only known keys.
 * accept calls validateOccasionConstraints, which runs validateIntervals on three interval
 * objects; validateIntervals recurses through nested objects until it reaches a unit field.
 */
package occasion.validator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.vallara.autopilot.annotation.Validator;

import app.topic.JsonUtils;
import app.topic.cases.TopicCase;
import app.topic.meta.TopicType2;
import filter.EventFilter;
import app.autopilot.util.AssertionHelper;

@Validator
public class OccasionConstraintValidator implements EventFilter {

    /**
     * A null interval object counts as valid; this also covers absent keys and nested entries that
     * convert to null.
     */
    public static boolean validateIntervals(Context context, @Nullable JsonObject intervalJson) {
        if (intervalJson == null)
            return true;

        // An object with a unit is treated as a leaf: only "s" is accepted and its other fields
        // are not inspected. So {"unit":"ms"} fails, while {"unit":"s","x":{"unit":"ms"}} passes.
        if (intervalJson.has("unit")) {
            String unit = JsonUtils.getString(intervalJson, "unit");
            if (!TextUtils.equals(unit, "s")) {
                AssertionHelper.fail(context, "err: unsupported occasion interval unit '" + unit
                        + "', please upgrade the Autopilot SDK to latest version.", null);
                return false;
            }

            return true;
        }

        // Without a unit, each value is validated as a nested interval. For example,
        // {"a":{"unit":"s"},"b":{"unit":"h"}} fails on b, and the first failure ends the walk.
        for (Map.Entry<String, JsonElement> entry : intervalJson.entrySet()) {
            JsonObject obj = JsonUtils.asJsonObject(entry.getValue());
            if (!OccasionConstraintValidator.validateIntervals(context, obj))
                return false;
        }

        return true;
    }

    @Override
    public boolean accept(@NonNull Context context, @NonNull TopicCase topicCase) {
        // Rule cases are checked only for interval units, not for variation key names.
        if (topicCase.isRuleCase())
            return OccasionConstraintValidator.validateOccasionConstraints(context, topicCase.variations);

        JsonObject variations = topicCase.variations;

        if (!OccasionConstraintValidator.validateOccasionConstraints(context, variations))
            return false;

        // The interval checks have already run, so a null variations object passes.
        if (variations == null)
            return true;

        Set<String> variableKeySet = variations.keySet();

        Set<String> currentVariables = new HashSet<>(Arrays.asList(
                "user_active_time",
                "min_action_value",
                "trigger_interval",
                "action_interval",
                "action_conditional_interval",
                "action_active_time"
        ));

        // Every variation key must belong to the six names above, and an empty key set passes. Any
        // extra key rejects the case as needing a newer SDK.
        if (!currentVariables.containsAll(variableKeySet)) {
            AssertionHelper.fail(context, "err: unsupported variation in occasion constraint management topic, please upgrade the Autopilot SDK to the latest version.", null);
            return false;
        }

        return true;
    }

    public static boolean validateOccasionConstraints(Context context, @Nullable JsonObject variations) {
        JsonObject actionInterval = JsonUtils.getJsonObject(variations, "action_interval");
        JsonObject triggerInterval = JsonUtils.getJsonObject(variations, "trigger_interval");
        JsonObject actionConditionalInterval = JsonUtils.getJsonObject(variations, "action_conditional_interval");
        // Short-circuits, so the later intervals are not checked once one fails.
        return validateIntervals(context, actionInterval)
                && validateIntervals(context, triggerInterval)
                && validateIntervals(context, actionConditionalInterval);
    }

    @Override
    public List<TopicType2> getTopics() {
        return Collections.singletonList(TopicType2.OCCASION_CONSTRAINT_MGT);
    }
}
