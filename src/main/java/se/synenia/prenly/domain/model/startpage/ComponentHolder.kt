package se.synenia.prenly.domain.model.startpage

/**
 * A start page component given by name and raw params, to be parsed when it is shown; an empty
 * name leaves its slot unused.
 */
data class ComponentHolder(
    @JvmField val name: String,
    @JvmField val params: Map<String, Any>,
)
