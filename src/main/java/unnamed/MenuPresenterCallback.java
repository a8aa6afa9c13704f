/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A menu presenter callback: AppCompat's MenuPresenter.Callback under its shrunk name. */
public interface MenuPresenterCallback extends androidx.appcompat.view.menu.MenuPresenter.Callback {}
