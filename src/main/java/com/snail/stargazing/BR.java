/*
 * Holds two int ids, _all as 0 and onClick as 1, matching InnerBrLookup.
 */
package com.snail.stargazing;

public class BR {
  public static final int _all = 0;

  public static final int onClick = 1;
}
