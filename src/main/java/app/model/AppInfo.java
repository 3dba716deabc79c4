package app.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the software scan finds it.
 */
public class AppInfo {
    public Drawable icon;
    public boolean userApp;
    public boolean internalStorage;
    public String name;
    public String packageName;
    /** Size in bytes. */
    public long size;
}
