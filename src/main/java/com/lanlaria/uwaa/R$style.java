/*
 * Lists Android style and theme resource IDs as public, non-final static ints in a holder class
 * that cannot be instantiated.
 */
package com.lanlaria.uwaa;

public final class R$style {
  public static int ActivityAnim = 2132017152;
  
  public static int ActivityWindowTheme = 2132017153;
  
  public static int FullScreenDialogTheme = 2132017452;
  
  public static int NoRippleTabStyle = 2132017489;
  
  public static int Theme_App_Starting = 2132017710;
  
  public static int Theme_FlexUwaa = 2132017739;
  
  public static int anim_slide_bottom_in_out = 2132018323;
  
  private R$style() {}
}
