/*
 * Key selector for the channel list: casts each element to PodcastChannelItem and returns the key
 * computed for it.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view;

import se.synenia.media.reader.screens.podcastbrowserpage.PodcastChannelItem;

import unnamed.SingleArgFunction;

public final class PodcastChannelItemLambda implements SingleArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return PodcastBrowserScreenKt$Content$1$2$2.itemKey((PodcastChannelItem) obj);
    }
}
