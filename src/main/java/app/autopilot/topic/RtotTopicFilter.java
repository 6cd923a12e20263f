/*
 * Accepts every topic case except a text_rtot case whose language tag differs from the device
 * locale tag.
 */
package app.autopilot.topic;

import app.autopilot.util.CommonUtils;
import app.topic.cases.TopicCase;

public final class RtotTopicFilter implements TopicFilter {

    @Override
    public boolean matches(TopicCase info) {
        if ("text_rtot".equals(info.caseType)) {
            // 过滤case type 为 text_rtot && case_lan 不是本地语言的case
            return CommonUtils.getLocaleTag().equals(info.caseLan);
        }
        // Any other case type passes no matter its language.
        return true;
    }
}
