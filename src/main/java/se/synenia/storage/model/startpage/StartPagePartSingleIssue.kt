/*
 * Stored single-issue part, chosen when "component" is "single-issue".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null.
 */
@Serializable
@SerialName("single-issue")
@JsonClassDiscriminator("component")
data class StartPagePartSingleIssue(
    val params: SingleIssueStartPageComponentParams? = null,
) : StartPagePart
