package app.progress;

/**
 * A LoadStatus indicates the resource loading state defined as below:
 *
 * <ul>
 *     <li>{@link #INIT}: The resource loading has not started.</li>
 *     <li>{@link #RUNNING}: The resource loading is in progress.</li>
 *     <li>{@link #SUCCESS}: The resource has been successfully loaded.</li>
 *     <li>{@link #FAILED}: The resource has failed to load due to an error.</li>
 *     <li>{@link #CANCELED}: The resource loading has been canceled.</li>
 * </ul>
 *
 */
public enum LoadStatus
{
	/**
	 * The resource loading has not started
	 */
	INIT,
	/**
	 * The resource loading is in progress
	 */
	RUNNING,
	/**
	 * The resource has been successfully loaded
	 */
	SUCCESS,
	/**
	 * The resource has failed to load
	 */
	FAILED,
	/**
	 * The resource loading has been canceled
	 */
	CANCELED
}
