/*
 * Plain holder for one promoted app's package name, store link, icon URL, title and description.
 */
package app.ui.promo;

public class AppInfo {
    public String appLink;
    public String nativeDesc;
    public String nativeIcon;
    public String nativeTitle;
    public String packageName;
}
