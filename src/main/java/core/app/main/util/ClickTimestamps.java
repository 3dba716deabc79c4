package core.app.main.util;

/**
 * Uptimes of the two latest back presses on the home screen, oldest first.
 */
public final class ClickTimestamps {
    public static final long[] times = new long[2];

    private ClickTimestamps() {
    }
}
