package se.synenia.media.reader.screens.startpage

/** A start page tab's id: its type's name, or a web tab's url. */
typealias TabId = String
