/*
 * Lists topic sub-types, each with the string key stored in TOPIC_TYPE and the broader TopicType
 * it belongs to. fromKey maps a stored key back to its constant, and isLifeTime and
 * supportsForceFetch sort constants by that category.
 */
package app.topic.meta;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Topic类型的子分类。
 */

public enum TopicType2 {

    /**
     * Five constants share the LIFE_TIME category: LIFE_TIME, LOCAL_LIFE_TIME, both OCCASION
     * constants and MICRO_LIFT_TIME.
     */
    LIFE_TIME("life_time", TopicType.LIFE_TIME),

    LOCAL_LIFE_TIME("local_life_time", TopicType.LIFE_TIME),

    ONE_DAY("one_day", TopicType.ONE_DAY),

    ONE_TIME("one_time", TopicType.ONE_TIME),

    OCCASION_VALUE_MGT("occasion_value_mgt", TopicType.LIFE_TIME),

    OCCASION_CONSTRAINT_MGT("occasion_constraint_mgt", TopicType.LIFE_TIME),

    RTOT_POPUP("rtot_popup", TopicType.RTOT_POPUP),

    OBJECTS("objects", TopicType.ONE_TIME),

    MICRO_LIFT_TIME("micro_life_time", TopicType.LIFE_TIME);

    public final String key;
    public final TopicType category;
    /**
     * Holds all nine constants in alphabetical order of their names rather than in declaration
     * order, and the list cannot be modified.
     */
    static public final List<TopicType2> ALL_VALUES = Collections.unmodifiableList(Arrays.asList(
            LIFE_TIME, LOCAL_LIFE_TIME, MICRO_LIFT_TIME, OBJECTS, OCCASION_CONSTRAINT_MGT, OCCASION_VALUE_MGT, ONE_DAY, ONE_TIME, RTOT_POPUP));

    /**
     * True for the five constants whose category is LIFE_TIME.
     */
    public boolean isLifeTime() {
        return category.equals(TopicType.LIFE_TIME);
    }

    /**
     * Whether the periodic (timer) request fetches this type again: life-time topics keep their
     * case, the others are refreshed.
     */
    public boolean supportsForceFetch() {
        return !isLifeTime();
    }

    TopicType2(String key, TopicType category) {
        this.key = key;
        this.category = category;
    }

    /**
     * A null key would throw NullPointerException from the switch on a String; readTopicMeta
     * passes an empty string instead.
     */
    public static TopicType2 fromKey(String key) {
        switch (key) {
            case "life_time":
                return LIFE_TIME;
            case "local_life_time":
                return LOCAL_LIFE_TIME;
            case "one_day":
                return ONE_DAY;
            case "one_time":
                return ONE_TIME;
            case "occasion_value_mgt":
                return OCCASION_VALUE_MGT;
            case "occasion_constraint_mgt":
                return OCCASION_CONSTRAINT_MGT;
            case "rtot_popup":
                return RTOT_POPUP;
            case "objects":
                return OBJECTS;
            case "micro_life_time":
                return MICRO_LIFT_TIME;
        }
        // Any unknown key, including an empty one, falls back to LIFE_TIME, so a row with an
        // unrecognised type is read as a life-time topic.
        return LIFE_TIME;
    }

    @Override
    public String toString() {
        // onConfigChanged binds this value into TOPIC_TYPE, so it must stay equal to key.
        return key;
    }

}
