/*
 * Declares an empty callback type: implementers supply no methods, only the type.
 */
package app.core.init;

public interface InitCallback {
}
