package app.error;

import androidx.annotation.NonNull;

public interface ActionInfo {

    /**
     * Implementations must return a non-null key, as the annotation declares.
     */
    @NonNull String getActionKey();

    /**
     * 获取 动作的 配置 中 occasionType
     */
    int getOccasionType();

    /**
     * 获取 值
     */
    double getValue();
}
