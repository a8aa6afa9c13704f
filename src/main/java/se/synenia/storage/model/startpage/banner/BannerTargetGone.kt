/*
 * Stored banner target chosen by the serial name "gone"; it carries no data.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gone")
object BannerTargetGone : BannerTarget {
    /**
     * Gives Java callers static access to the generated serializer.
     */
    @JvmStatic
    fun lazyValue(): KSerializer<BannerTargetGone> = serializer()
}
