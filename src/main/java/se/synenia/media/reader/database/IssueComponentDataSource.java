package se.synenia.media.reader.database;

import java.util.List;

/** Which titles' issues a start page issue component shows. */
public interface IssueComponentDataSource {
    List<Integer> getTitleIds();
}
