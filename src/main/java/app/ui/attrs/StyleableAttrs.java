package app.ui.attrs;

/**
 * 样式属性声明
 */
public final class StyleableAttrs {

    /**
     * 属性组A
     */
    public static final int[] ATTRS_GROUP_A = {
            2130903222,
            2130903223, 2130903224
    };

    /**
     * 属性组B
     */
    public static final int[] ATTRS_GROUP_B = {
            2130903279
    };

    /**
     * 属性组C
     */
    public static final int[] ATTRS_GROUP_C = {
            2130903322, 2130903365,
            2130903446
    };

    /**
     * 属性组D
     */
    public static final int[] ATTRS_GROUP_D = {
            2130903230
    };

    /**
     * 属性组E
     */
    public static final int[] ATTRS_GROUP_E = {
            2130903290, 2130903291
    };

    /**
     * 属性组F
     */
    public static final int[] ATTRS_GROUP_F = {
            2130903203
    };

    /**
     * 属性组G
     */
    public static final int[] ATTRS_GROUP_G = {
            2130903225, 2130903226,
            2130903227, 2130903228,
            2130903229, 2130903231,
            2130903232, 2130903233,
            2130903234
    };
}
