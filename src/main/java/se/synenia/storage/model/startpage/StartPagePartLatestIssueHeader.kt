/*
 * Stored latest-issue header part, chosen when "component" is "latest-issue-header". Its params
 * type comes from the appconfig package.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.appconfig.LatestIssueParams

/**
 * Missing params decode as null.
 */
@Serializable
@SerialName("latest-issue-header")
@JsonClassDiscriminator("component")
data class StartPagePartLatestIssueHeader(
    val params: LatestIssueParams? = null,
) : StartPagePart
