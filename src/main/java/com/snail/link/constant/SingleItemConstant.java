/*
 * Six item-type ints from 0 to 5, so each is one less than the number its name spells.
 */
package com.snail.link.constant;

public class SingleItemConstant {
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;

    public static final int TYPE_SIX = 5;

}
