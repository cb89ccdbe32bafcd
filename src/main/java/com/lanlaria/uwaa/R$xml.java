package com.lanlaria.uwaa;

/**
 * Lists XML resource IDs as public, non-final static ints in a holder class that cannot be
 * instantiated.
 */
public final class R$xml {
  public static int backup_rules = 2132148227;
  
  public static int data_extraction_rules = 2132148229;
  
  public static int file_paths = 2132148230;
  
  public static int network_security_config_flex = 2132148233;
  
  private R$xml() {}
}
