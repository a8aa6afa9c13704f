/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A menu builder callback: AppCompat's MenuBuilder.Callback under its shrunk name. */
public interface MenuBuilderCallback extends androidx.appcompat.view.menu.MenuBuilder.Callback {}
