/*
 * Round-trips UserPreferredTitle through kotlinx.serialization JSON. Grid is written as "grid"
 * under snake_case keys and read back as Grid. An id that does not match exactly, such as "Grid",
 * decodes to List instead of failing.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class UserPreferredTitleTest {
    @Test
    fun displayTypeIsStoredByItsIdAndUnknownIdsFallBackToList() {
        val stored = Json.encodeToString(UserPreferredTitle.serializer(), UserPreferredTitle(UserPreferredTitle.DisplayType.Grid, true))
        assertEquals("""{"display_type":"grid","show_title_name":true}""", stored)
        assertEquals(UserPreferredTitle.DisplayType.Grid, Json.decodeFromString(UserPreferredTitle.serializer(), stored).displayType)
        val unknown = """{"display_type":"Grid","show_title_name":false}"""
        assertEquals(UserPreferredTitle.DisplayType.List, Json.decodeFromString(UserPreferredTitle.serializer(), unknown).displayType)
    }
}
