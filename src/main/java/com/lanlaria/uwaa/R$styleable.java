/*
 * Pairs attribute-ID arrays with index fields that name a slot within each array, as used to read
 * a TypedArray.
 */
package com.lanlaria.uwaa;

public final class R$styleable {
  public static int[] MaxHeightScrollView = new int[] { 2130969354 };
  
  public static int MaxHeightScrollView_maxHeight = 0;
  
  public static int[] NewStrokedTextView = new int[] { 2130969754, 2130969755 };
  
  public static int[] ShortVideoSceneView = new int[] { 2130969141 };
  
  /**
   * Without an initializer it defaults to 0, the slot of 2130969754.
   */
  public static int NewStrokedTextView_textStrokeColor;
  
  public static int NewStrokedTextView_textStrokeWidth = 1;
  
  public static int ShortVideoSceneView_initPage = 0;
  
  private R$styleable() {}
}
