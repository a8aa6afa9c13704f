/*
 * Carries the archive options; the earliest date-picker date arrives as a yyyy-MM-dd string and is
 * parsed into a Date, or stays null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

data class Archive(
    @JsonProperty("datepicker_earliest_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    val datepickerEarliestDate: Date?,
    @JsonProperty("search_enabled")
    val searchEnabled: Boolean,
    @JsonProperty("title_single_select")
    val titleSingleSelect: Boolean
)
