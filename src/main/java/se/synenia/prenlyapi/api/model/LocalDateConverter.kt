package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.databind.util.StdConverter

import org.joda.time.LocalDate

/**
 * Reads a "yyyy-MM-dd" string, such as "2024-03-05", as a Joda LocalDate.
 */
class LocalDateConverter : StdConverter<String, LocalDate>() {
    override fun convert(value: String): LocalDate = LocalDate.parse(value)
}
