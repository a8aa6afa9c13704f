/*
 * Stored banner target chosen by the serial name "login"; it carries no data.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("login")
object BannerTargetLogin : BannerTarget {
    /**
     * Gives Java callers static access to the generated serializer.
     */
    @JvmStatic
    fun lazyValue(): KSerializer<BannerTargetLogin> = serializer()
}
