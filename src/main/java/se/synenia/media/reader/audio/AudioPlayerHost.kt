package se.synenia.media.reader.audio

/** A screen that shows the mini audio player while something is playing. */
interface AudioPlayerHost {
    fun showAudioPlayer()

    fun hideAudioPlayer()
}
