/*
 * Holds nine constant arrays of attribute resource ids, each named after its first element, for
 * lookups keyed by those ids.
 */
package app.resources;

/**
 * Styleable attribute id arrays.
 */
public abstract class ThemeAttributeIds {
    public static final int[] attrsFrom2130969091 = {2130969091, 2130969092, 2130969093};
    public static final int[] attrsFrom2130969177 = {2130969177};
    public static final int[] attrsFrom2130969432 = {2130969432, 2130969743, 2130970045};
    public static final int[] attrsFrom2130969094 = {2130969094};
    public static final int[] attrsFrom2130969100 = {2130969100};
    public static final int[] attrsFrom2130969227 = {2130969227, 2130969228};
    public static final int[] attrsFrom2130969066 = {2130969066, 2130969844, 2130969981};
    public static final int[] attrsFrom2130969062 = {2130969062};
    /**
     * Ascending ids that skip 2130969100, which has its own single-entry array above.
     */
    public static final int[] attrsFrom2130969095 = {2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969101, 2130969102, 2130969103, 2130969104};
}
