/*
 * Abstract service contract for listing occasion actions by topic id and datapoint, and for
 * refreshing them from an ActionInfo.
 */
package occasion.validator;

import java.util.List;

import app.error.ActionInfo;
import app.service.Service2;
import net.vallara.autopilot.core.OccasionActionImpl;

public abstract class OccasionActionStore extends Service2 {

    /**
     * <p>
     * 获取 Action.
     * </p>
     */
    public abstract List<OccasionActionImpl> listActions(String topicId, int datapoint);

    /**
     * <p>
     * 刷新 Action.
     * </p>
     */
    public abstract void refresh(ActionInfo actionInfo);

}
