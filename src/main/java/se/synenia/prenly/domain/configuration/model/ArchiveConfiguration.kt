package se.synenia.prenly.domain.configuration.model

import java.util.Date

/**
 * A null earliest date leaves the archive date pickers unbounded at the start.
 */
data class ArchiveConfiguration(
    val isArchiveSearchAvailable: Boolean,
    val archiveTitleSingleSelect: Boolean,
    val archiveDatePickerEarliestDate: Date?,
)
