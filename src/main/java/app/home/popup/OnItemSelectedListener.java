package app.home.popup;

import c.h.b.h;

/**
 * T is the adapter's item type. OptionPopup passes the item at the tapped position unchanged.
 */
public interface OnItemSelectedListener<T> {
    /**
     * Called when an item has selected.
     * @param popup the popup.
     * @param position the position of the item.
     * @param item the item data.
     */
    void onItemSelected(h popup,
        int position,
        T item);
}
