/*
 * States shared by Task and TaskBatch; Task.start acts only from INIT.
 */
package app.task;

/**
 * Task states.
 */
public enum TaskState {
    INIT,
    RUNNING,
    SUCCESS,
    FAILED,
    CANCELED,
}
