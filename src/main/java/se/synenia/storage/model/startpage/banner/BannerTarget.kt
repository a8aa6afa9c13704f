package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable

/** Where a banner tap leads; the subclass's serial name is the "type" discriminator. */
@Serializable
sealed interface BannerTarget
