/*
 * Turns consent choices keyed by Cmp.Purpose and Cmp.Feature into plain string ids for the stored
 * app config, and turns stored ids back. The two @JvmStatic functions go from domain to ids. The
 * to… functions go back through Cmp.Feature.byId, so a round trip loses any id this app has no
 * feature for.
 */
package unnamed

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.storage.model.appconfig.FeatureByPurpose as StoredFeatureByPurpose

/** Consent settings between the domain (purposes and features as enums) and their ids. */
object CmpMapper {
    @JvmStatic
    fun mapFeatureByPurpose(featureByPurpose: FeatureByPurpose): StoredFeatureByPurpose {
        // A purpose with no entry gives an empty list, not null.
        fun ids(purpose: Cmp.Purpose) = featureByPurpose.features[purpose].orEmpty().map { it.id }
        // Arguments are positional in the order necessary, functional, analytical, marketing, the
        // same order toFeatureByPurpose takes them back in.
        return StoredFeatureByPurpose(ids(Cmp.Purpose.NECESSARY), ids(Cmp.Purpose.FUNCTIONAL),
            ids(Cmp.Purpose.ANALYTICAL), ids(Cmp.Purpose.MARKETING))
    }

    /**
     * mapKeysTo keeps the input order in the LinkedHashMap; if two features had one id, the later
     * entry's list wins.
     */
    @JvmStatic
    fun mapIdsByFeature(idsByFeature: Map<Cmp.Feature, List<String>>): LinkedHashMap<String, List<String>> =
        idsByFeature.mapKeysTo(LinkedHashMap()) { it.key.id }

    /** Feature ids this app doesn't know are dropped. */
    fun toFeatureByPurpose(necessary: List<String>, functional: List<String>, analytical: List<String>,
                           marketing: List<String>) = FeatureByPurpose(
        mapOf(Cmp.Purpose.NECESSARY to necessary, Cmp.Purpose.FUNCTIONAL to functional,
            Cmp.Purpose.ANALYTICAL to analytical, Cmp.Purpose.MARKETING to marketing)
            .mapValues { (_, ids) -> ids.mapNotNull(Cmp.Feature::byId) })

    /**
     * A key with no known feature is dropped; if two keys map to one feature, toMap keeps the
     * later list.
     */
    fun toIdsByFeature(idsByFeature: Map<String, List<String>>): Map<Cmp.Feature, List<String>> =
        idsByFeature.mapNotNull { (id, ids) -> Cmp.Feature.byId(id)?.let { it to ids } }.toMap()

    /** The purposes that have an id. */
    fun <T : Any> toPurposeIds(functional: T?, analytical: T?, marketing: T?): Map<Cmp.Purpose, T> =
        listOfNotNull(functional?.let { Cmp.Purpose.FUNCTIONAL to it }, analytical?.let { Cmp.Purpose.ANALYTICAL to it },
            marketing?.let { Cmp.Purpose.MARKETING to it }).toMap()
}
