/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.lanlaria.uwaa.ui.player.utils;

public abstract class PlayerHelperExtension {
}
