package se.synenia.media.reader.utils

/** Where the article reader keeps its fragments' state; the app keeps none beyond the fragments' own. */
interface ArticleFragmentStorage

class DefaultArticleFragmentStorage : ArticleFragmentStorage
