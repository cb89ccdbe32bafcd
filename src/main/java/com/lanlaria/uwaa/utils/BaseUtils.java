package com.lanlaria.uwaa.utils;

/**
 * Empty abstract class with no members; only subclasses can be instantiated.
 */
public abstract  class BaseUtils {
}
