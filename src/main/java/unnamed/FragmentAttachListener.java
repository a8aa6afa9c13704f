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
    void onAttachFragment(androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.Fragment fragment);
}
