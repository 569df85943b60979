package app.ui;

/**
 * One video bucket: its id, display name and the path of one of its videos (the cover). Two
 * models are equal when they are the same bucket.
 */
public class ItemModel {
    public int id;
    public String title;
    public String url;
    public boolean selected;

    public ItemModel(int id, String title, String url, boolean selected) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemModel && ((ItemModel) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
