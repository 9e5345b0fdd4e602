package com.minoto.news;

/**
 * CAUTION: This file is auto-generated, DO NOT EDIT.
 * Any modifications will be lost when the file is next generated.
 */
public class BR {
  public static final int _all = 0;
}
