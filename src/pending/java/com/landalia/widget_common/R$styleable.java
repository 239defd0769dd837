/*
 * Pairs attribute-id arrays with index constants. Each int[] lists attribute resource ids, and
 * each Name_ordinal field gives the position of one entry in the array of that name.
 */
package com.landalia.widget_common;

public final class R$styleable {
    // Offsets of the attributes within the array of the same name
    public static int NineAttrs_fifth = 4;
    public static int NineAttrs_sixth = 5;
    public static int NineAttrs_seventh = 6;
    public static int NineAttrs_eighth = 7;
    public static int NineAttrs_ninth = 8;
    /**
     * Fields without an initializer, such as FiveAttrs_first, take Java's default of 0 and so
     * point at the first entry.
     */
    public static int FiveAttrs_first;
    public static int FiveAttrs_second = 1;
    public static int FiveAttrs_third = 2;
    public static int FiveAttrs_fourth = 3;
    public static int FiveAttrs_fifth = 4;
    public static int SixAttrs_first;
    public static int SixAttrs_second = 1;
    public static int SixAttrs_third = 2;
    public static int SixAttrs_fourth = 3;
    public static int SixAttrs_fifth = 4;
    public static int SixAttrs_sixth = 5;
    public static int OneAttr_first;
    public static int SixteenAttrs_first;
    public static int SixteenAttrs_second = 1;
    public static int SixteenAttrs_third = 2;
    public static int SixteenAttrs_fourth = 3;
    public static int SixteenAttrs_fifth = 4;
    public static int SixteenAttrs_sixth = 5;
    public static int SixteenAttrs_seventh = 6;
    public static int SixteenAttrs_eighth = 7;
    public static int SixteenAttrs_ninth = 8;
    public static int SixteenAttrs_tenth = 9;
    public static int SixteenAttrs_eleventh = 10;
    public static int SixteenAttrs_twelfth = 11;
    public static int SixteenAttrs_thirteenth = 12;
    public static int SixteenAttrs_fourteenth = 13;
    public static int SixteenAttrs_fifteenth = 14;
    /**
     * 15 is the last valid index of the 16-entry SixteenAttrs array; the ordinals run from 0 to 15
     * in order.
     */
    public static int SixteenAttrs_sixteenth = 15;
    public static int ThreeAttrs_first;
    public static int ThreeAttrs_second = 1;
    public static int ThreeAttrs_third = 2;
    /**
     * NineAttrs indices are split across the class, 0 to 3 here and 4 to 8 above; field order has
     * no effect on their values.
     */
    public static int NineAttrs_first;
    public static int NineAttrs_second = 1;
    public static int NineAttrs_third = 2;
    public static int NineAttrs_fourth = 3;

    /**
     * Sixteen entries, so indices 0 through 15 are valid.
     */
    public static int[] SixteenAttrs = {
        2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648,
        2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655,
        2130968656, 2130968657
    };

    public static int[] ThreeAttrs = {
        2130968728, 2130968729, 2130968730
    };

    public static int[] NineAttrs = {
        2130969462, 2130969465, 2130969809, 2130969812, 2130969813, 2130970110, 2130970111,
        2130970181, 2130970182
    };

    public static int[] FiveAttrs = {
        2130969838, 2130969839, 2130969840, 2130969841, 2130969842
    };

    public static int[] SixAttrs = {
        2130969298, 2130969464, 2130969466, 2130969784, 2130969814, 2130969815
    };

    /**
     * A single entry, matched by OneAttr_first at index 0.
     */
    public static int[] OneAttr = {
        2130969299
    };
}
