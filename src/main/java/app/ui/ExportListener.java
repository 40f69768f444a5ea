/*
 * Declares an empty interface in the UI package; it has no members.
 */
package app.ui;

public interface ExportListener {
}
