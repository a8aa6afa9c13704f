/*
 * Keeps the per-issue overview data and the desired issue order in two BehaviorSubjects, and
 * publishes them as one sorted stream. Each mutating call reads the current list through getData,
 * builds a new list and emits it. Subscribers of itemStream then receive a freshly sorted list
 * after every update or order change. bookmarkStream derives the distinct bookmarks from each of
 * those lists. Both subjects start with empty lists, so combineLatest emits as soon as it is
 * subscribed.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenly.domain.model.IssueIdentifier;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class IssueDataManager {

    /**
     * The subject is raw-typed and holds the unsorted List<IssueData>. Readers go through getData,
     * which copies the value before anything is changed.
     */
    private final BehaviorSubject itemSubject = BehaviorSubject.createDefault(new ArrayList<>());
    private final BehaviorSubject issueOrderSubject = BehaviorSubject.createDefault(new ArrayList<>());
    public Observable<List<IssueData>> itemStream;
    public Observable<List<Bookmark>> bookmarkStream;

    public IssueDataManager() {
        // Re-sorts whenever either the data or the order changes. The casts only restore the
        // element types that the raw subjects lose.
        itemStream = Observable.combineLatest(
                (Observable<List<IssueData>>) itemSubject.hide(),
                (Observable<List<IssueIdentifier>>) issueOrderSubject.hide(),
                this::sortData
        );
        bookmarkStream = itemStream.map(this::bookmarksFromItems);
    }

    public void updateIssueData(IssueData data){
        // New issues are appended. An issue already present is replaced only while its stored
        // entry is not loaded, so a loaded issue ignores data passed here, whereas setData
        // overwrites regardless.
        List<IssueData> newDataList = updateDataIfNew(getData(), data);
        itemSubject.onNext(newDataList);
    }

    public void updateIssueData(List<IssueData> dataList){
        List<IssueData> newDataList = getData();
        for(IssueData data : dataList){
            // containsIssue checks newDataList, so a later entry for an issue added earlier in
            // this call replaces it while it is not loaded.
            newDataList = updateDataIfNew(newDataList, data);
        }
        itemSubject.onNext(newDataList);
    }

    public void updateOrder(List<IssueIdentifier> order){
        issueOrderSubject.onNext(new ArrayList<>(order));
    }

    public void setData(List<IssueData> data){
        itemSubject.onNext(new ArrayList<>(data));
    }

    private static int compareByIssueOrder(List<IssueIdentifier> issueOrder, IssueData data1, IssueData data2) {
        // Issues missing from the order get index -1 and sort first. Example: order [A, B] with
        // data [B, C, A] gives keys 1, -1, 0, hence [C, A, B]. Collections.sort is stable, so
        // several unordered issues keep their relative positions.
        return issueOrder.indexOf(data1.issueIdentifier) - issueOrder.indexOf(data2.issueIdentifier);
    }

    // An existing entry of the same issue is only replaced while it is not loaded yet.
    private static IssueData pickIssueData(IssueData newData, IssueData data){
        if(!data.isLoaded() && data.issueIdentifier.equals(newData.issueIdentifier) ){
            return newData;
        }else {
            return data;
        }
    }

    public List<Bookmark> getBookmarks(){
        // Computes the result synchronously from the subjects' current values instead of waiting
        // for bookmarkStream.
        return bookmarksFromItems(sortData(getData(), (List) issueOrderSubject.getValue()));
    }

    public boolean isIssueLoaded(IssueIdentifier issueIdentifier){
        for(IssueData data : getData()){
            if(data.issueIdentifier.equals(issueIdentifier)){
                // Only the first entry for the issue is consulted, and an unknown issue counts as
                // not loaded.
                return data.isLoaded();
            }
        }
        return false;
    }

    public void setLoadingIndicator(IssueIdentifier issueIdentifier, int spreadId, boolean showLoading){
        List<IssueData> resultingData = ArrayUtils.convert(getData(), data -> {
            if(!data.issueIdentifier.equals(issueIdentifier)) {
                return data;
            }
            List<OverviewItem> updatedItems = ArrayUtils.convert(data.getOverviewItems(), overviewItem ->{
                if(overviewItem instanceof FirstPageItem){
                    FirstPageItem firstPageItem = (FirstPageItem) overviewItem;
                    // A spreadId of 0 puts every first-page row of the issue into the requested
                    // loading state. Spread rows need an exact id match. Other issues are passed
                    // through as the same objects.
                    return (spreadId == firstPageItem.getSpreadId() || spreadId == 0)? firstPageItem.setLoading(showLoading) : firstPageItem;
                }
                else if (overviewItem instanceof SpreadItem){
                    SpreadItem spreadItem = (SpreadItem) overviewItem;
                    return spreadId == spreadItem.getSpreadId()? spreadItem.setLoading(showLoading) : spreadItem;
                }

                return overviewItem;
            });
            return data.setSpreads(updatedItems);
        });

        itemSubject.onNext(resultingData);
    }

    private List<IssueData> updateDataIfNew(List<IssueData> dataList, IssueData newData){
        if (containsIssue(dataList, newData.issueIdentifier)) {
            dataList = ArrayUtils.convert(dataList, data -> pickIssueData(newData, data));
        } else {
            dataList.add(newData);
        }
        return dataList;
    }

    private static boolean containsIssue(List<IssueData> dataList, IssueIdentifier issueIdentifier){
        for(IssueData data : dataList){
            if(data.issueIdentifier.equals(issueIdentifier)){
                return true;
            }
        }
        return false;
    }

    private List<IssueData> sortData(List<IssueData> data, List<IssueIdentifier> order){
        List<IssueData> sortedList = new ArrayList<>(data);
        Collections.sort(sortedList, (data1, data2) -> compareByIssueOrder(order, data1, data2));
        return new ArrayList<>(sortedList);
    }

    private List<Bookmark> bookmarksFromItems(List<IssueData> data){
        List<Bookmark> bookmarks = new ArrayList<>();

        for(IssueData issueData : data){
            for(OverviewItem item : issueData.getOverviewItems()){
                Bookmark bookmark = item.getBookmark();
                // Duplicates are dropped using Bookmark.equals, keeping the first occurrence in
                // sorted order.
                if(!bookmarks.contains(bookmark)){
                    bookmarks.add(bookmark);
                }
            }
        }

        return bookmarks;
    }

    public void clear(){
        // Only the data is cleared; the last issue order stays and applies to data added later.
        itemSubject.onNext(new ArrayList<>());
    }

    private List<IssueData> getData(){
        // Copies the current list so callers may add to it without touching the value that
        // subscribers already received.
        return new ArrayList<>((Collection) itemSubject.getValue());
    }
}
