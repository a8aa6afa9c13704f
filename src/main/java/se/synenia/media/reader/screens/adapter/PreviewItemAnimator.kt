package se.synenia.media.reader.screens.adapter

import androidx.recyclerview.widget.DefaultItemAnimator

/** Animates previews coming and going, but updates a changed preview (its download progress) in place. */
class PreviewItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
