package core.app.main.scroll.type;

/**
 * Which view slides away while the list scrolls.
 */
public enum ScrollViewType {
    HEADER, FOOTER
}
