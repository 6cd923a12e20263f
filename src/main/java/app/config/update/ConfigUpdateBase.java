package app.config.update;

import java.util.List;

import app.service.Service2;

/**
 * The config update service as the registry and its callers see it: it starts when the registry sets
 * it up, asks for a config fetch with a request code, and re-applies the given topics.
 */
public abstract class ConfigUpdateBase extends Service2 {

    public abstract boolean initialize();

    public abstract void detach();

    public abstract void triggerUpdate(int requestCode);

    public abstract void applyTopics(List<String> topicIds);

    @Override
    public boolean onInit() {
        return initialize();
    }

    @Override
    public void release() {
        detach();
    }
}
