/*
 * Callbacks for task lifecycle events: the Id variants receive only the task's numeric id, and the
 * others receive the full TaskInfo from the broadcast.
 */
package app.download;

import app.model.TaskInfo;

public interface TaskListener {


    void onTaskStartedId(long taskId);


    void onTaskCreated(TaskInfo taskInfo);

    void onTaskStarted(TaskInfo taskInfo);


    void onTaskPaused(TaskInfo taskInfo);


    void onTaskPausedId(long taskId);


    void onTaskCancelled(TaskInfo taskInfo);


    void onTaskCompleted(TaskInfo taskInfo);


    void onTaskCompletedId(long taskId);


    void onTaskFailed(TaskInfo taskInfo);
}
