package app.bitmap;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data that ignores non-null values equal to the current one.
 */
public final class DistinctLiveData<T> extends MutableLiveData<T> {
    @Override
    public void postValue(T value) {
        // Null is always forwarded. Other values are compared with the current value, not one
        // still queued by postValue.
        if (value == null || !value.equals(getValue())) {
            super.postValue(value);
        }

    }

    @Override
    public void setValue(T value) {
        if (value == null || !value.equals(getValue())) {
            super.setValue(value);
        }

    }

    public DistinctLiveData(T value) {
        super(value);
    }
}
