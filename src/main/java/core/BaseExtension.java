package core;

/**
 * Marker type shared by the extension interfaces.
 */
public interface BaseExtension {
}
