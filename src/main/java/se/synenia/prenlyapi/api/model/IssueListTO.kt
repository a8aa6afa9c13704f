package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IssueListTO(
    @JsonProperty("issues")
    val issues: List<IssueTO>
)
