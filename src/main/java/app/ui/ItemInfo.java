/*
 * Plain holder for an item's label, description and path strings.
 */
package app.ui;

public class ItemInfo {
    public String description;
    public String label;
    public String path;
}
