package core.app.main.model;

import android.graphics.drawable.Drawable;

/**
 * One running app process found by the memory scan.
 */
public class MemoryItem {
    public String packageName;
    public String label;
    public Drawable icon;
    /** Memory the process holds, in bytes. */
    public long memory;
    /** Not to be cleaned: this app itself or a system app. */
    public boolean excluded;
}
