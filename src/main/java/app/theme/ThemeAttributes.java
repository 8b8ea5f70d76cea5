/*
 * Holds two fixed arrays of attribute resource IDs as public constants.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] ATTRS_FIRST = {2130969212, 2130969821};
    public static final int[] ATTRS_SECOND = {16842931, 2130969229, 2130969230, 2130969231, 2130969280, 2130969290, 2130969291};
}
