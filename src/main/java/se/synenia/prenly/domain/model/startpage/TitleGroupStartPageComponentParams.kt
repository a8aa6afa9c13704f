package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page component that repeats its components for each title group of the
 * given group types: the primary one for the group's main titles, the secondary one for inserts.
 */
data class TitleGroupStartPageComponentParams(
    @JvmField val primaryComponent: ComponentHolder?,
    @JvmField val secondaryComponent: ComponentHolder?,
    val internalSpacing: Int,
    val externalSpacing: Int,
    val _groupTypes: List<String>?,
) {
    val groupTypes: List<String>
        get() = _groupTypes.orEmpty()
}
