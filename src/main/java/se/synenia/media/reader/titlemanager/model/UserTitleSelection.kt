package se.synenia.media.reader.titlemanager.model

/** The reader's choice of preferred title: none yet, or one title. */
sealed class UserTitleSelection {
    class NotSelected : UserTitleSelection()

    class SelectedTitle(@JvmField val titleId: Int) : UserTitleSelection()
}
