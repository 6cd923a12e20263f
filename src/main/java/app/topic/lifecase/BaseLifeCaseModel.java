/*
 * Abstract base that places life-time topic cases on the shared topic case model.
 */
package app.topic.lifecase;

import app.topic.cases.TopicCaseModel;

public abstract class BaseLifeCaseModel extends TopicCaseModel {

}
