package app.sdk.autopilot.internal.module.topic.eventmeta.impl;

import app.topic.cases.TopicCaseModel;

/**
 * category : 存储来自remote config的默认的事件类型
 */

public abstract class DefaultEventMetaModelBase extends TopicCaseModel {
}
