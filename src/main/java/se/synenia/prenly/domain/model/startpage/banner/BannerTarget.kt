package se.synenia.prenly.domain.model.startpage.banner

/**
 * What tapping a banner opens.
 */
sealed interface BannerTarget

/** An issue of a title. */
data class BannerTargetIssue(@JvmField val data: BannerTargetIssueData?) : BannerTarget

data class BannerTargetIssueData(
    val title: Int,
    val issue: String?,
)

/** A web page. */
data class BannerTargetLink(@JvmField val data: BannerTargetLinkData?) : BannerTarget

data class BannerTargetLinkData(@JvmField val url: String?)

/** Another app, by its id. */
data class BannerTargetApp(@JvmField val data: BannerTargetAppData?) : BannerTarget

data class BannerTargetAppData(@JvmField val appId: String?)

/** The login. */
data object BannerTargetLogin : BannerTarget

/** Nothing. */
data object BannerTargetEmpty : BannerTarget
