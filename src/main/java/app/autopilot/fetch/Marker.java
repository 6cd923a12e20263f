package app.autopilot.fetch;

/**
 * 标记接口
 */
public interface Marker
{

}
