/*
 * A plain data holder for two strings, a path and a label, with no behaviour.
 */
package app.ui;

public class FileInfo {
    public String path;
    public String label;
}
