package unnamed;

/**
 * Notified when a fragment is attached.
 */
public interface FragmentAttachListener {
    /**
     * Called when a fragment is attached.
     *
     * @param fragmentManager the manager the fragment is attached to
     * @param fragment        the fragment being attached
     */
    void onAttachFragment(androidx.fragment.app.t fragmentManager, androidx.fragment.app.m fragment);
}
