package unnamed

import android.content.Context
import android.view.GestureDetector

/** Holds a gesture detector for taps. */
class TapGestureDetector(context: Context, listener: GestureDetector.OnGestureListener) {
    val gestureDetector = GestureDetector(context, listener)
}
