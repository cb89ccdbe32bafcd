/*
 * Declares two interfaces that add no members of their own to BaseExtension.
 */
package core;

public interface Extended extends BaseExtension {

    interface Extension extends BaseExtension {

    }
}
