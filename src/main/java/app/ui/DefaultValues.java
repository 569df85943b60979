package app.ui;

/**
 * One app of the app-list server. The home screen keeps its package in packageName and its icon
 * URL in iconUrl; the exit screen keeps the same two in label and link.
 */
public class DefaultValues {
    public static int count;
    public String name;
    public String packageName;
    public String iconUrl;
    public String label;
    public String link;
}
