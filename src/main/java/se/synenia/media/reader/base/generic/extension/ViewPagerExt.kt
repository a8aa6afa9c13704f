package se.synenia.media.reader.base.generic.extension

import android.view.KeyEvent
import androidx.viewpager2.widget.ViewPager2

/** Moves one page with the left and right arrow keys; true when the key was handled. */
@Suppress("UNUSED_PARAMETER")
fun ViewPager2.handleKeyNavigation(keyCode: Int, event: KeyEvent): Boolean {
    val step = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT -> -1
        KeyEvent.KEYCODE_DPAD_RIGHT -> 1
        else -> return false
    }
    setCurrentItem(currentItem + step, true)
    return true
}
