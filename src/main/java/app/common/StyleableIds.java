/*
 * Holds four constant int arrays of attribute ids as public static fields, with no methods.
 */
package app.common;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableIds {

    /**
     * Element order is part of each array's content; inserting or reordering entries changes which
     * id each index returns.
     */
    public static final int[] attrGroupOne = {
        2130969282, 2130969321
    };

    public static final int[] attrGroupTwo =
        {2130968843};

    public static final int[] attrGroupThree = {
        16843037,
            2130968844
    };

    public static final int[] attrGroupFour = {
            2130969302,
            2130969303,2130969304,2130969305
            ,2130969306,2130969307
            ,2130969309,
            2130969310,2130969311,2130969312,2130969313,
            2130969314
            ,2130969315,2130969334,2130969335,2130969336,
            2130969337,2130969338};

}
