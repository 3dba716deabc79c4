/*
 * Stand-in for the base UI library's style ids (not served by any registry).
 */
package c.h.b.m;

public final class c_2 {
    /** Animation style of a popup shown in the centre: the platform's dialog animation. */
    public static final int b_4 = android.R.style.Animation_Dialog;
}
