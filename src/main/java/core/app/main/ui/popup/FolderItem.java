/*
 * Holds one folder row's cover image path, name, count text and whether it is the current folder,
 * all fixed at construction.
 */
package core.app.main.ui.popup;

/**
 * One entry of the folder popup.
 */
public final class FolderItem {
    public final String cover;
    public final String name;
    public final String count;
    public final boolean selected;

    public FolderItem(String cover, String name, String count, boolean selected) {
        this.cover = cover;
        this.name = name;
        this.count = count;
        this.selected = selected;
    }
}
