/*
 * Routing key constants, each string equal to its own field name: single keys for name, number,
 * type, title, id, boolean and owner, plus numbered slots STRING to STRING3 and DATA to DATA2.
 */
package com.snail.link.router;

/**
 * 路由key value
 */

public class RouterKey {
    public static final String NAME = "NAME";
    public static final String NO = "NO";
    public static final String TYPE = "TYPE";
    public static final String TITLE = "TITLE";
    public static final String ID = "ID";
    public static final String STRING = "STRING";
    public static final String STRING1 = "STRING1";
    public static final String STRING2 = "STRING2";
    public static final String STRING3 = "STRING3";
    public static final String BOOLEAN = "BOOLEAN";
    public static final String DATA = "DATA";
    public static final String DATA1 = "DATA1";
    public static final String DATA2 = "DATA2";

    public static final String OWNER = "OWNER";

}
