package se.synenia.prenly.domain.model

/**
 * The titles among [titles] that belong to this group, in the order of [titles].
 */
fun TitleGroup.getTitles(titles: Collection<Title>): List<Title> =
    titles.filter { titleIds?.contains(it.id) == true }

fun TitleGroup.getTitles(titles: Collection<Title>, type: TitleGroup.TitleType): List<Title> =
    getTitles(titles).filter { it.type == type.name }
