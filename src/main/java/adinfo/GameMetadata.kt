package adinfo

/** The Unity game the SCAR ads are loaded for. */
class GameMetadata(val gameId: String)
