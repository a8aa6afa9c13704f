/*
 * Checks that Preferences stores downloaded titles and the user as JSON strings and reads them
 * back.
 */
package se.synenia.media.reader.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.prenly.domain.model.User

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @Test
    fun downloadedTitlesAndUserRoundTripAsJson() {
        // Each call appends, so the ids stay in call order.
        Preferences.setDownloadedTitles(3)
        Preferences.setDownloadedTitles(5)
        assertEquals(listOf(3, 5), Preferences.getDownloadedTitles())
        assertEquals("[3,5]", Preferences.getPreferences().getString("downloaded_push_titles", null))
        // -1 clears the list instead of being stored.
        Preferences.setDownloadedTitles(-1)
        assertEquals(emptyList<Int>(), Preferences.getDownloadedTitles())

        // With nothing stored, getUser gives a default User.
        assertEquals(User(), Preferences.getUser())
        Preferences.setUser(User("Anna"))
        // A User with only a first name is stored as JSON with just firstname.
        assertEquals("""{"firstname":"Anna"}""", Preferences.getPreferences().getString("user", null))
        assertEquals(User("Anna"), Preferences.getUser())
    }
}
