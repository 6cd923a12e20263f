/*
 * Declares the service-module contract for the topic case table: removing every row and reading
 * back every stored case.
 */
package app.topic.db;

import androidx.annotation.NonNull;

import java.util.List;

import app.service.ServiceModule;
import app.topic.cases.TopicCase;

public abstract class TopicCaseBase extends ServiceModule {
    //清空TOPIC_CASE表
    public abstract void clearTopicCases();

    //获取所有cases包括discard的
    @NonNull
    public abstract List<TopicCase> getTopicCases();
}
