package se.synenia.media.reader.titlemanager.storage;

import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.prenly.domain.model.Title;

/** Where the title manager keeps the favourite titles, the preferred title and the title list. */
public interface TitleStorage {
    /** The favourite ids now and after each change. */
    Observable<Set<Integer>> favoritesStream();

    Set<Integer> getFavoriteTitles();

    void setFavoriteTitles(Set<Integer> favoriteTitles);

    UserTitleSelection getUserTitle();

    void setUserTitle(UserTitleSelection userTitleSelection);

    /** The preferred title now and after each change. */
    Observable<UserTitleSelection> observeUserTitle();

    void saveTitleList(List<Title> titles);
}
