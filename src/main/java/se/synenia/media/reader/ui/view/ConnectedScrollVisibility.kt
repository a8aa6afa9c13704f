package se.synenia.media.reader.ui.view

/** Whether scrolling asks the bars connected to a list to show or to hide. */
enum class ConnectedScrollVisibility { Show, Hide }
