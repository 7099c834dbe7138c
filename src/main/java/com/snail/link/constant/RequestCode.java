/*
 * Eleven consecutive int request codes, 1500 through 1510, each named in words for its offset from
 * 1500, so CODE_FIVE is 1505.
 */
package com.snail.link.constant;

public class RequestCode {
    public static final int CODE_ZERO = 1500;
    public static final int CODE_ONE = 1501;
    public static final int CODE_TWO = 1502;
    public static final int CODE_THREE = 1503;
    public static final int CODE_FOUR = 1504;
    public static final int CODE_FIVE = 1505;
    public static final int CODE_SIX = 1506;
    public static final int CODE_SEVEN = 1507;
    public static final int CODE_EIGHT = 1508;
    public static final int CODE_NINE = 1509;
    public static final int CODE_TEN = 1510;
}
