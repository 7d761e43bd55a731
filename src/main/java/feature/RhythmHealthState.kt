/*
 * A plain in-memory var, so each new process starts at null.
 */
package feature

/**
 * Process-wide on/off state of the rhythm-health display feature; null until it is known.
 */
object RhythmHealthState {
    var enabled: Boolean? = null
}
