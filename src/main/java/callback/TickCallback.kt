package callback

/** Countdown tick: hours, minutes and seconds left as display text ("" when it has finished). */
typealias TickCallback = (hours: String, minutes: String, seconds: String) -> Unit
