/*
 * Sends three media-button intents through MediaButtonReceiver, builds MediaButtonService from
 * each service intent the receiver starts, and counts what MediaButtonAnnouncer's stream emits. Of
 * a play/pause press, a play/pause release and a next release, exactly one event is expected.
 */
package se.synenia.media.reader.base.service

import android.content.Intent
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaButtonServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPlayPauseReleaseReachesTheReaderThroughTheReceiverAndTheService() {
        // Subscribed before any key is sent, so no event is missed.
        val announced = MediaButtonAnnouncer.eventsStream.test()
        for ((action, key) in listOf(KeyEvent.ACTION_DOWN to KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.ACTION_UP to KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP to KeyEvent.KEYCODE_MEDIA_NEXT)) {
            MediaButtonReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, key)))
            val started = shadowOf(app).nextStartedService
            assertEquals(MediaButtonService::class.java.name, started.component?.className)
            // The service is built from the recorded intent and started here by hand.
            Robolectric.buildService(MediaButtonService::class.java, started).create().startCommand(0, 1)
        }
        assertEquals(1, announced.values().size)
    }
}
