/*
 * Declares an empty final class with no fields or methods.
 */
package app.task.marker;

public final class Marker2 {
}
