package se.synenia.media.reader.dialog

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButtonToggleGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.thread.EventBus
import unnamed.TtsManager

@RunWith(RobolectricTestRunner::class)
class ReaderSettingsDialogTest {
    private val posted = mutableListOf<ReaderSettingsValues>()
    private val subscriber = object {
        fun onEvent(event: ReaderTextSettingsChangedEvent) {
            posted += event.values
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { modules(module { single { TtsManager(app, PreferenceManager.getDefaultSharedPreferences(app)) } }) }
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        stopKoin()
    }

    @Test
    fun changesArePersistedAndPosted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ReaderSettingsDialog().show(activity.supportFragmentManager, ReaderSettingsDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentByTag(ReaderSettingsDialog.TAG)!!.requireView()

        view.requireViewById<android.view.View>(R.id.text_size_increase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("109%", view.requireViewById<TextView>(R.id.text_size_indicator).text.toString())
        assertEquals(1.09f, posted.last().textSizeFactor)

        view.requireViewById<MaterialButtonToggleGroup>(R.id.display_mode_container).check(R.id.display_mode_inverted_button)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DisplayMode.INVERTED, posted.last().displayMode)

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(1.09f, prefs.getFloat("text_size_factor", 0f))
        assertEquals(1, prefs.getInt("display_mode_index", 0))
        val values = ReaderSettingsDialog.getValues(activity)
        assertEquals(1.09f, values.textSizeFactor)
        assertEquals(DisplayMode.INVERTED, values.displayMode)
    }
}
