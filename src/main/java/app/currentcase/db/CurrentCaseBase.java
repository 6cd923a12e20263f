/*
 * Defines the service module that reads and writes per-topic current cases and also receives
 * config updates. Lookups take topic ids and return CaseRecords; saves take records.
 */
package app.currentcase.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.service.ServiceModule;
import app.config.update.ConfigListener;

public abstract class CurrentCaseBase extends ServiceModule implements ConfigListener {


    @NonNull
    public abstract List<CaseRecord> getCurrentCases(List<String> topicIds);

    /**
     * Returns null when the topic has no stored current case.
     */
    @Nullable
    public abstract CaseRecord getCurrentCase(String topicId);


    public abstract void saveCurrentCases(List<CaseRecord> caseRecords);


    public abstract void saveCurrentCase(CaseRecord caseRecord);
}
