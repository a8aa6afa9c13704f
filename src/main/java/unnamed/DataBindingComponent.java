package unnamed;

/** The data-binding runtime's component of the shrunk build, handed to each mapper. */
public interface DataBindingComponent {
}
