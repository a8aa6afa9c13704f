package unnamed;

import se.synenia.media.reader.widget.startpage.TitleGroupStartPageComponent;
import se.synenia.prenly.domain.model.TitleGroup;

/** Adds one title group's components to its TitleGroupStartPageComponent (kind 17 of the start page's tasks). */
public final class GroupUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public GroupUpdateTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        TitleGroupStartPageComponent.addComponentsForGroup((TitleGroupStartPageComponent) target, (TitleGroup) argument);
    }
}
