package se.synenia.media.reader.base.generic.extension

/** Milliseconds since startNanos, a System.nanoTime() reading. */
fun nanoDurationMillis(startNanos: Long): Long = (System.nanoTime() - startNanos) / 1_000_000
