package com.snail.link;

public class BR {
  /**
   * Id 0 is _all; the only other property id here is onClick, 1.
   */
  public static final int _all = 0;

  public static final int onClick = 1;
}
