package se.synenia.media.reader.touch_dispatcher

import android.view.View

/** The action of each view, by its id; views without one of the given ids get the default action. */
class DefaultReceiverFilter(private val defaultAction: StandardAction) {
    private val actions = HashMap<Int, StandardAction>()

    fun actionForIds(action: StandardAction, vararg ids: Int) = ids.forEach { actions[it] = action }

    fun actionFor(view: View): StandardAction = actions[view.id] ?: defaultAction
}
