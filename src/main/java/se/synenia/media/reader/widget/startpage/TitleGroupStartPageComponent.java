/*
 * Builds a vertical list of start-page components for each title group in a TitleGroupDataSource
 * and tracks when they have all finished loading. create sets up the container, rebuilds the
 * children and starts fetching issue lists; the rebuild clears everything and posts one
 * GroupUpdateTask per group to the main thread. addGroupComponents adds an issue component for the
 * primary and secondary component holders, and pendingGroupCount plus ComponentProgressEvent
 * handling decide when this component is finished. It listens on the event bus from construction
 * until onDestroyEntry, onDestroyView or invalidate unregisters it together with its data source.
 * The public static methods expose private steps such as adding a group's components, refreshing
 * children and setting header text.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.TitleGroupDataSource;
import se.synenia.media.reader.database.TitleGroupIssueComponentDataSource;
import se.synenia.media.reader.event.TitleGroupDataSourceUpdatedEvent;
import se.synenia.media.reader.job.FetchIssueListsJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.TitleGroup;
import se.synenia.prenly.domain.model.TitleGroupExtensionsKt;
import se.synenia.prenly.domain.model.startpage.ComponentHolder;
import se.synenia.prenly.domain.model.startpage.StartPagePart;
import se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams;

import unnamed.GroupUpdateTask;
import unnamed.HeaderTextTask;
import unnamed.MainThreadTask;
import unnamed.StartPagePartParser;
import unnamed.SupportLogger;
import unnamed.TitleNameFetcher;

/**
 * This class represents all the components for a specific group
 */
public class TitleGroupStartPageComponent extends StartPageProgressComponent {
    private static final String TAG = TitleGroupStartPageComponent.class.getSimpleName();

    /**
     * Holds the primary and secondary component holders and the group types used to build the data
     * source.
     */
    private TitleGroupStartPageComponentParams params;

    private StartPageView startPageView = null;
    private String keyPrefix = null;
    private Context context = null;

    /**
     * Only issue components that were created and attached are added, so progress checks count
     * just those.
     */
    private List<StartPageProgressComponent> childComponents = new ArrayList<>();

    private LinearLayout contentView = null;
    /**
     * Built from the params' group types; update events are matched against this instance with
     * equals.
     */
    private TitleGroupDataSource dataSource;
    /**
     * Groups whose components have not been added yet; set to the group count on each rebuild and
     * decremented once per handled group.
     */
    private int pendingGroupCount = 0;
    private final int id;

    public TitleGroupStartPageComponent(final int id, final TitleGroupStartPageComponentParams params) {
        this.id = id;
        this.params = params;
        this.dataSource = new TitleGroupDataSource(params.getGroupTypes());
        // Registration happens in the constructor, so events can arrive before create has set
        // contentView.
        registerOnEventBus();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle, final String prefix) {
        // Do nothing
    }

    @Override
    public void onDestroyEntry() {
        // Teardown passes through to every child before this component and its data source stop
        // listening.
        for (StartPageProgressComponent childComponent : childComponents) {
            childComponent.onDestroyEntry();
        }
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public void hidePlaceholder() {
        // No placeholder in this component
    }

    @Override
    public void onDestroyView() {
        for (StartPageProgressComponent childComponent : childComponents) {
            childComponent.onDestroyView();
        }
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public void setupContent() {
        // Do nothing
    }

    @Override
    public void invalidate() {
        for (StartPageProgressComponent childComponent : childComponents) {
            childComponent.invalidate();
        }
        // Unlike the child calls, this also unregisters, so after invalidate no further data
        // source updates or progress events reach this component.
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    @Override
    public View create(final Context context,
                       final ViewGroup parent,
                       final StartPageView startPageView,
                       final Bundle bundle,
                       final String pagePrefix) {
        // Set the local variables
        this.context = context;
        this.startPageView = startPageView;
        this.keyPrefix = pagePrefix;

        // Create the content view
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);

        // contentView must exist first because updateChildComponents clears it; issue fetching
        // runs after the children are queued.
        updateChildComponents();
        fetchIssues();

        return contentView;
    }

    private void fetchIssues() {
        // Offline, nothing is requested and the children rely on whatever is cached.
        if (ConnectivityUtils.isConnectedToInternet()) {
            List<Integer> titleIds = new ArrayList<>();

            for (TitleGroup group : dataSource.getTitleGroups()) {
                for (Title title : TitleGroupExtensionsKt
                        .getTitles(group, TitleCache.getTitles().values())) {
                    // Loads cached issue info only for titles whose cache is still empty, so
                    // repeated calls do not reload filled caches.
                    IssueInfoCache issueInfoCache = IssueInfoCache.getCache(title.getId());
                    if (issueInfoCache.isEmpty()) {
                        issueInfoCache.load();
                    }
                }
                // Collects every group's title ids; a title shared by two groups appears twice in
                // the list.
                titleIds.addAll(group.titleIds);
            }

            // onDone only logs failures; the complete and incomplete title lists are ignored.
            FetchIssueListsJob job = new FetchIssueListsJob(titleIds, 10, null) {
                @Override
                public void onDone(final List<Integer> completeTitles,
                                   final List<Integer> incompleteTitles,
                                   final Map<List<Integer>, Throwable> errors) {
                    for (final Map.Entry<List<Integer>, Throwable> errorEntry : errors.entrySet()) {
                        // Each error is keyed by the list of title ids it affected, and that list
                        // is what gets logged.
                        SupportLogger.logKeys(new Object[]{errorEntry.getKey()});
                        if (errorEntry.getValue() instanceof IOException) {
                            SupportLogger.logIoException();
                        }
                    }
                }
            };
            ApiRequestHandler.postRequest(job);
        }
    }

    /**
     * Joins the group's main titles with ", " and hands the result to the consumer once,
     * synchronously; titles "A" and "B" give "A, B", and a group with no main titles gives "".
     */
    public static void joinMainTitleNames(TitleGroup group, CustomStringBuilder.FetchCallback consumer) {
        appendMainTitleNames(group, consumer);
    }

    private static void appendMainTitleNames(TitleGroup group, CustomStringBuilder.FetchCallback consumer) {
        StringBuilder titleNames = new StringBuilder();
        boolean firstTitle = true;

        // Names come out in the order getTitles returns them; the comma goes before every name
        // except the first.
        for (Title title : TitleGroupExtensionsKt
                .getTitles(group, TitleCache.getTitles().values(), TitleGroup.TitleType.main)) {
            if (!firstTitle) {
                titleNames.append(", ");
            }
            firstTitle = false;
            titleNames.append(title.getName());
        }

        consumer.onFetched(titleNames.toString());
    }

    /**
     * Same joining as for main titles, but only for titles of type insert.
     */
    public static void joinInsertTitleNames(TitleGroup group, CustomStringBuilder.FetchCallback consumer) {
        appendInsertTitleNames(group, consumer);
    }

    private static void appendInsertTitleNames(TitleGroup group, CustomStringBuilder.FetchCallback consumer) {
        StringBuilder titleNames = new StringBuilder();
        boolean firstTitle = true;

        for (Title title : TitleGroupExtensionsKt
                .getTitles(group, TitleCache.getTitles().values(), TitleGroup.TitleType.insert)) {
            if (!firstTitle) {
                titleNames.append(", ");
            }
            firstTitle = false;
            titleNames.append(title.getName());
        }

        consumer.onFetched(titleNames.toString());
    }

    /**
     * Public entry point that sets a component's header text directly to the given value.
     */
    public static void setHeader(StartPageComponentWithHeader component, String value) {
        applyHeaderText(component, value);
    }

    private static void applyHeaderText(StartPageComponentWithHeader component, String value) {
        component.setHeaderText(value);
    }

    /**
     * Static entry point to the private rebuild, which clears and re-queues every child.
     */
    public static void refreshChildComponents(TitleGroupStartPageComponent component) {
        component.runUpdateChildComponents();
    }

    private void runUpdateChildComponents() {
        updateChildComponents();
    }

    /**
     * Static entry point that hides the placeholder of every current child.
     */
    public static void hidePlaceholders(TitleGroupStartPageComponent component) {
        component.hideChildPlaceholders();
    }

    private void hideChildPlaceholders() {
        for (StartPageProgressComponent childComponent : childComponents) {
            childComponent.hidePlaceholder();
        }
    }

    /**
     * Static entry point that adds the primary and secondary components for one group and counts
     * that group as handled.
     */
    public static void addComponentsForGroup(TitleGroupStartPageComponent component, TitleGroup group) {
        component.addGroupComponents(group);
    }

    /**
     * The primary holder is shown with the group's main titles and the secondary with its insert
     * titles; a holder with an empty name adds nothing.
     */
    private void addGroupComponents(TitleGroup group) {
        // Add the primary component
        ComponentHolder primary = params.primaryComponent;
        ComponentHolder secondary = params.secondaryComponent;

        if (!primary.name.isEmpty()) {
            addChildComponentView(primary, group, TitleGroup.TitleType.main);
        }
        if (!secondary.name.isEmpty()) {
            addChildComponentView(secondary, group, TitleGroup.TitleType.insert);
        }
        // Once every group is handled without adding any child, there is nothing to wait for.
        pendingGroupCount--;
        // With two groups that add no children, the count goes 2, 1, 0 and the component finishes
        // here; once any child exists, completion is left to the ComponentProgressEvent handler.
        if (pendingGroupCount == 0 && childComponents.isEmpty() && !isFinished()) {
            setFinished(true);
        }
    }

    /**
     * Synchronized so a rebuild cannot interleave its clear and count reset with another rebuild.
     */
    private synchronized void updateChildComponents() {
        contentView.removeAllViews();
        childComponents.clear();

        // No groups means nothing will ever be added, so the component is finished immediately.
        if (dataSource.getTitleGroups().isEmpty()) {
            setFinished(true);
            return;
        } else {
            setFinished(false);
            pendingGroupCount = dataSource.getTitleGroups().size();
        }

        for (TitleGroup group : dataSource.getTitleGroups()) {
            // Each group is handled later on the main thread, not within this call, which is why
            // pendingGroupCount is set beforehand.
            Dispatch.async.main(new GroupUpdateTask(17, this, group));
        }
    }

    public void addChildComponentView(final ComponentHolder componentHolder,
                                      final TitleGroup group,
                                      final TitleGroup.TitleType titleType) {
        // Copies the holder's params so adding "titles" does not change the shared holder map.
        Map<String, Object> componentParams = new HashMap<>(componentHolder.params);
        List<Integer> parentTitleIds = group.titleIds;

        if (parentTitleIds != null) {
            componentParams.put("titles", parentTitleIds);
        }
        // An unparseable part yields null, and no component is made for it.
        StartPagePart part = StartPagePartParser.parse(componentHolder.name, componentParams);

        StartPageProgressComponent component = null;
        if (part != null) {
            component = StartPageComponentFactory.INSTANCE.createComponentFromPart(startPageView.getChecksum(), part);
        }
        // Only StartPageIssueComponent results are used; null or any other component type is
        // dropped without being added.
        if (component instanceof StartPageIssueComponent) {
            // Dummy create
            component.create(context, contentView, startPageView, null, keyPrefix);

            IssueComponentDataSource dataSource = new TitleGroupIssueComponentDataSource(group, titleType);
            // A group with no titles of this type returns here, so the component is neither shown
            // nor counted among the children.
            if (dataSource.getTitleIds().isEmpty()) {
                return;
            }
            ((StartPageIssueComponent) component).setDataSource(dataSource);
            View componentView = ((StartPageIssueComponent) component).getContentView();
            contentView.addView(componentView);

            if (component instanceof StartPageComponentWithHeader) {
                StartPageComponentWithHeader componentWithHeader = (StartPageComponentWithHeader) component;
                CustomStringBuilder customStringBuilder = new CustomStringBuilder();
                // One fetcher serves both the subscription name and standard titles placeholders;
                // the inset titles placeholder gets its own fetcher.
                TitleNameFetcher titleNameFetcher = new TitleNameFetcher(group, 0);
                customStringBuilder.addFetcher("subscription_name", titleNameFetcher);
                customStringBuilder.addFetcher("subscription_standard_titles", titleNameFetcher);
                customStringBuilder.addFetcher("subscription_inset_titles", new TitleNameFetcher(group, 1));
                // The header template is the "header" entry of the params, which may be absent and
                // so null; the finished text is delivered through a HeaderTextTask.
                customStringBuilder.make((String) componentParams.get("header"), Boolean.FALSE,
                        new HeaderTextTask(componentWithHeader, 3));
            }

            childComponents.add(component);
            // Announces the new child so the progress handler rechecks whether every child has
            // finished.
            EventBus.getDefault().post(new ComponentProgressEvent(component));
        }
    }

    public void onEventMainThread(final TitleGroupDataSourceUpdatedEvent event) {
        // Other TitleGroupDataSource instances post the same event type, so only updates for this
        // component's own source are handled.
        if (event.dataSource.equals(dataSource)) {
            Dispatch.async.main(new MainThreadTask(this, 0));
            // Updated groups may contain new titles, so issue lists are fetched again.
            fetchIssues();
        }
    }

    public void onEventMainThread(final ComponentProgressEvent event) {
        // With three children of which two are finished nothing happens; when the third finishes,
        // the task is posted and the component marks itself finished.
        int finishedCount = 0;
        for (StartPageProgressComponent childComponent : childComponents) {
            if (childComponent.isFinished()) {
                finishedCount++;
            }
        }
        // The size check keeps an empty child list from counting as done here, and the isFinished
        // check stops the task from being posted twice.
        if (finishedCount == childComponents.size() && !isFinished() && childComponents.size() > 0) {
            Dispatch.async.main(new MainThreadTask(this, 1));
            setFinished(true);
        }
    }
}
