package se.synenia.media.reader.math

/** A point or direction in a view's coordinates. */
data class Vector(val x: Double, val y: Double)
