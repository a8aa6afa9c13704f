package unnamed;

/** The data-binding runtime's binding of the shrunk build, which a mapper returns for a layout. */
public abstract class ViewDataBinding {
}
