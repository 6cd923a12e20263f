/*
 * Contract for a check that accepts or rejects a TopicCase, plus the topic types it covers.
 */
package filter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.topic.cases.TopicCase;
import app.topic.meta.TopicType2;

public interface EventFilter
{
    boolean accept( @NonNull Context context, @NonNull TopicCase topicCase );

    List< TopicType2 > getTopics();
}
