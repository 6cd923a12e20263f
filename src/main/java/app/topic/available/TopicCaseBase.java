/*
 * Empty abstract base that adds nothing to TopicCaseModel.
 */
package app.topic.available;

import app.topic.cases.TopicCaseModel;

public abstract class TopicCaseBase extends TopicCaseModel {
}
