/*
 * Works as a CustomStringBuilder callback: when the built string arrives in onDone, it passes that
 * string with the stored component to TitleGroupStartPageComponent.setHeader.
 */
package unnamed;

import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.StartPageComponentWithHeader;
import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent;

/** Sets a built text as a component's header. */
public final class HeaderTextTask implements CustomStringBuilder.Callback {
    public final StartPageComponentWithHeader component;
    public final int kind;

    public HeaderTextTask(StartPageComponentWithHeader component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void onDone(String text) {
        // The header goes to the component given to the constructor, so one task serves exactly
        // one component.
        TitleGroupStartPageComponent.setHeader(component, text);
    }
}
