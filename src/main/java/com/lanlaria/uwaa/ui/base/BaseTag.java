/*
 * Empty marker interface: implementing it adds no members or behaviour.
 */
package com.lanlaria.uwaa.ui.base;

public interface BaseTag {
}
