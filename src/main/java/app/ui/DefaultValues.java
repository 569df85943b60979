package app.ui;

/**
 * One app of the app-list server: its name, its package and its icon URL.
 */
public class DefaultValues {
    public String name;
    public String packageName;
    public String iconUrl;
}
