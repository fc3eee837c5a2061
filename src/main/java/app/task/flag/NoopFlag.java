/*
 * Declares an empty final class with no fields or methods.
 */
package app.task.flag;

public final class NoopFlag {
}
