/*
 * Declares an empty final class with no fields or methods.
 */
package app.task.schedule;

public final class NoopSchedule {
}
