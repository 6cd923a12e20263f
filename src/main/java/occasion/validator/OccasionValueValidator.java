/*
 * Validates occasion value management topic cases. The initial value must not define trigger state
 * properties, each floating function expression must parse, and each function may reference only
 * three known variables. accept applies validateVariables to every case and, for non-rule cases,
 * also limits the top-level variation keys to initial_value and floating_fun. Any failure is
 * reported through AssertionHelper.fail and the case is rejected.
 */
package occasion.validator;

import android.content.Context;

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

import app.common.CommonUtils;
import app.topic.JsonUtils;
import app.topic.cases.TopicCase;
import app.topic.meta.TopicType2;
import filter.EventFilter;
import math.exception.DivideByZeroException;
import math.exception.MathException;
import app.math.parser.ExpressionReader;
import app.autopilot.util.AssertionHelper;

@Validator
public class OccasionValueValidator implements EventFilter {

    public static boolean validateVariables(final Context context, @Nullable JsonObject variations) {
        // A null or empty state_properties object passes; only a non-empty one marks the case as
        // unsupported.
        JsonObject initial_value = JsonUtils.getJsonObject(variations, "initial_value");
        JsonObject state_properties = JsonUtils.getJsonObject(initial_value, "state_properties");
        if (state_properties != null && state_properties.size() > 0) {
            AssertionHelper.fail(context, "err: occasion trigger state is not supported in current version, please upgrade the Autopilot SDK to latest version.", null);
            return false;
        }

        JsonObject floating_fun = JsonUtils.getJsonObject(variations, "floating_fun");
        JsonObject funs = JsonUtils.getJsonObject(floating_fun, "funs");
        // Each entry of funs is one sliding function whose exps string must parse and whose vars
        // may name only supported variables.
        if (funs != null) {
            for (Map.Entry<String, JsonElement> entry : funs.entrySet()) {
                JsonObject fun = JsonUtils.asJsonObject(entry.getValue());
                String unparseExps = JsonUtils.getString(fun, "exps");

                // Parsing alone decides support. A divide-by-zero from the parser is swallowed, so
                // the expression still counts as supported, while any other MathException rejects
                // the case.
                try {
                    ExpressionReader reader = new ExpressionReader(unparseExps);
                    CommonUtils.parseExpression(reader);
                } catch (DivideByZeroException e) { // ignored
                } catch (MathException e) {
                    AssertionHelper.fail(context, "err: unsupported occasion sliding strategy '" + unparseExps + "', please upgrade the Autopilot SDK to latest version.", null);
                    return false;
                }

                JsonObject vars = JsonUtils.getJsonObject(fun, "vars");
                if (vars != null) {
                    // Checked against the values of vars, not its keys: {"x":"life_time_count"}
                    // passes and {"x":"session_count"} fails.
                    List<String> currentVariables = Arrays.asList(
                            "current_day_count",
                            "life_time_count",
                            "second_since_last_action"
                    );

                    for (Map.Entry<String, JsonElement> varEntry : vars.entrySet()) {
                        JsonElement elem = varEntry.getValue();
                        String varName = JsonUtils.asString(elem);

                        if (!currentVariables.contains(varName)) {
                            AssertionHelper.fail(context, "err: unsupported variable '" + varName
                                    + "' in occasion sliding strategy, please upgrade the Autopilot SDK to latest version.", null);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean accept(@NonNull Context context, @NonNull TopicCase topicCase) {
        // Rule cases skip the top-level key check and are validated only by validateVariables.
        if (topicCase.isRuleCase())
            return OccasionValueValidator.validateVariables(context, topicCase.variations);

        JsonObject variations = topicCase.variations;

        if (!OccasionValueValidator.validateVariables(context, variations))
            return false;

        // A null variations object has nothing more to check once validateVariables has returned
        // true.
        if (variations == null)
            return true;

        Set<String> variableKeySet = variations.keySet();

        Set<String> currentVariables = new HashSet<>(Arrays.asList(
                "initial_value",
                "floating_fun"
        ));

        // Any top-level key other than initial_value and floating_fun rejects the case; an empty
        // key set passes.
        if (!currentVariables.containsAll(variableKeySet)) {
            AssertionHelper.fail(context, "err: unsupported variation in occasion value management topic, please upgrade the Autopilot SDK to the latest version.", null);
            return false;
        }

        return true;
    }

    @Override
    public List<TopicType2> getTopics() {
        return Collections.singletonList(TopicType2.OCCASION_VALUE_MGT);
    }
}
