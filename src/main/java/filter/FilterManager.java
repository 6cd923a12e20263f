/*
 * Allows a TopicCase for a topic type only when every filter registered for that type accepts it.
 * The constructor creates the two occasion validators and indexes each under every TopicType2 from
 * its getTopics, so one filter can sit under several types. allows looks up the list for the given
 * type.
 */
package filter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.topic.cases.TopicCase;
import app.topic.meta.TopicType2;
import occasion.validator.OccasionConstraintValidator;
import occasion.validator.OccasionValueValidator;

public class FilterManager
{
    public FilterManager( Context context )
    {
        this.context = context;
        this.handlersByTopic = new HashMap<>();
        final Map< TopicType2, List< EventFilter > > handlersByTopic = this.handlersByTopic;
        final ArrayList< EventFilter > handlers = new ArrayList< >();
        handlers.add( new OccasionValueValidator() );
        handlers.add( new OccasionConstraintValidator() );
        // index every filter under each topic it declares
        for( EventFilter handler : handlers )
        {
            final List< TopicType2 > topics = handler.getTopics();
            // A filter whose getTopics returns null or an empty list is never indexed, so it never
            // runs.
            if( topics != null && topics.size() > 0 )
            {
                for( TopicType2 topic : topics )
                {
                    List< EventFilter > handlerList = handlersByTopic.get( topic );
                    if( handlerList == null )
                    {
                        handlerList = new ArrayList<>();
                        handlersByTopic.put( topic, handlerList );
                    }
                    handlerList.add( handler );
                }
            }
        }
    }

    public boolean allows(
        @NonNull TopicCase topicCase,TopicType2 topic )
    {
        List< EventFilter > handlers = handlersByTopic.get( topic );
        // A type with no filters is allowed: the empty list skips the loop and the method returns
        // true.
        if( handlers == null )
        {
            handlers = Collections.emptyList();
        }

        if( handlers.size() > 0 )
        {
            for( EventFilter eventFilter : handlers )
            {
                // Stops at the first rejection, so later filters are not called; they run in
                // constructor order, value validator before constraint validator.
                if( !eventFilter.accept( context, topicCase ) )
                {
                    return false;
                }
            }
        }

        return true;
    }

    public final Context context;
    public Map< TopicType2, List< EventFilter > > handlersByTopic;
}
