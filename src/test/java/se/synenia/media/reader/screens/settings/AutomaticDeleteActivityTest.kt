/*
 * Checks that the automatic-delete settings screen writes the chosen number of days to Preferences
 * and shows the saved choice when opened again. Each new activity reads what the last one wrote.
 * The test goes from the default of seven days to thirty, then two, then off and back on.
 */
package se.synenia.media.reader.screens.settings

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.utils.Preferences

@RunWith(RobolectricTestRunner::class)
class AutomaticDeleteActivityTest {
    @Test
    fun chosenDaysAndOffPersist() {
        var activity = Robolectric.buildActivity(AutomaticDeleteActivity::class.java).setup().get()
        val days = activity.requireViewById<RadioGroup>(R.id.radiogroup_days)
        // Nothing has been chosen yet in this test, and seven days is checked.
        assertEquals(R.id.button_seven_days, days.checkedRadioButtonId)

        activity.requireViewById<View>(R.id.button_thirty_days).performClick()
        assertEquals(30, Preferences.getAutoDeleteDays())
        activity.requireViewById<View>(R.id.button_two_days).performClick()
        assertEquals(2, Preferences.getAutoDeleteDays())

        activity = Robolectric.buildActivity(AutomaticDeleteActivity::class.java).setup().get()
        // A fresh activity shows the last saved choice, two days.
        assertEquals(R.id.button_two_days, activity.requireViewById<RadioGroup>(R.id.radiogroup_days).checkedRadioButtonId)
        // Turning the switch off stores -1 and hides the day buttons.
        activity.requireViewById<SwitchCompat>(R.id.automatic_delete_switch).isChecked = false
        assertEquals(-1, Preferences.getAutoDeleteDays())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.days_container).visibility)

        activity = Robolectric.buildActivity(AutomaticDeleteActivity::class.java).setup().get()
        assertEquals(false, activity.requireViewById<SwitchCompat>(R.id.automatic_delete_switch).isChecked)
        // Turning it back on stores 7, not the earlier 2, so the default returns rather than the
        // last choice.
        activity.requireViewById<SwitchCompat>(R.id.automatic_delete_switch).isChecked = true
        assertEquals(7, Preferences.getAutoDeleteDays())
    }
}
