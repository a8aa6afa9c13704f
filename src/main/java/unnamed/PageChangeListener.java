/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);
}
