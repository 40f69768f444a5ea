/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package app.ui;

public interface MediaCallback {
}
