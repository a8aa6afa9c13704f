package unnamed;

/** AndroidX's ViewBinding under the shrunk build's name. */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
