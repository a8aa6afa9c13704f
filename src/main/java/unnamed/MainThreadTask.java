package unnamed;

import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent;

/** A title group component's step on the main thread: kind 0 rebuilds its children, any other kind hides their placeholders. */
public final class MainThreadTask implements Runnable {
    public final TitleGroupStartPageComponent component;
    public final int kind;

    public MainThreadTask(TitleGroupStartPageComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            TitleGroupStartPageComponent.refreshChildComponents(component);
        } else {
            TitleGroupStartPageComponent.hidePlaceholders(component);
        }
    }
}
