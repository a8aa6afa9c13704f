/*
 * Holds one shared work tag, made by prefixing a short worker name.
 */
package unnamed;

public abstract class ConstraintTrackingTag {
    public static final String TAG = WorkTagsHelper.tagWithPrefix("ConstraintTrkngWrkr");
}
