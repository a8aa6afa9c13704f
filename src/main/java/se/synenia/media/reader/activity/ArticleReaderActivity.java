/*
 * Shows an issue's pages in a swipeable pager with a top bar, dot indicator, article list,
 * text-to-speech controls and a mini audio player, and can lay a single article over it in a
 * second pager. onCreate loads state from the saved bundle or the launch intent, builds the
 * issue's pages from its template info, then creates the pager adapter, applies the reader theme
 * and subscribes to view-model and title streams tied to the lifecycle scope. Page changes go
 * through updateViewsForPagePosition, which switches the bar buttons and navigation bar between
 * HTML pages and reader pages. Playback state lives in which of the play and pause buttons is
 * visible, and the buttons, media-button events and headset keys flip it together with Reader.
 * Settings held in an atomic reference decide whether the TTS controls respond at all.
 */
package se.synenia.media.reader.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.articlereader.AnimateBetweenPagers;
import se.synenia.media.reader.activity.articlereader.OnArticlePageChangeListener;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.audio.AudioPlayerHostScrollListener;
import se.synenia.media.reader.audio.AudioPlayerVIewExtKt;
import se.synenia.media.reader.audio.AudioPlayerViewModel;
import se.synenia.media.reader.base.service.MediaButtonAnnouncer;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.databinding.ActivityReaderBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.job.ShareArticleJob;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.talkbackmanager.TalkbackManagerKt;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.media.reader.widget.TtsSpeedSelector;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.ReadingMode;
import se.synenia.prenly.domain.model.Section;
import se.synenia.prenly.domain.model.TemplateInfo;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.tts.TtsService;

import unnamed.SupportLogger;

public class ArticleReaderActivity extends TemplateReadingModeActivity
{
	/**
	 * Keys shared by intent extras and the saved-state bundle: buildActivityIntent writes the
	 * article, sub-article and log-publication keys, and onSaveInstanceState writes the title,
	 * issue, article and current-item keys.
	 */
	private static final String STATE_TITLE_ID = "title_id";
	private static final String STATE_ISSUE_ID = "issue_id";
	private static final String STATE_ARTICLE_ID = "article_id";
	private static final String STATE_SUB_ARTICLE_ID = "sub_article_id";
	private static final String STATE_CURRENT_ITEM = "current_item";
	private static final String STATE_LOG_PUBLICATION_OPEN = "log_publication_open";


	private ReaderPagerAdapter adapter = null;
	private Reader reader = null;
	private TtsSpeedSelector ttsSpeedSelector = null;

	/**
	 * Set in onDestroy so that showSingleArticle does nothing once the activity is torn down.
	 */
	private boolean destroyed = false;

	/**
	 * Title whose locale still has to be handed to TtsService; onTitleListFetched resets it to -1
	 * after the first match, so later title lists are ignored.
	 */
	private int titleId = -1;
	/**
	 * articleId and currentItem use -1 for unknown; setUpViews derives whichever one is missing
	 * from the other.
	 */
	private int articleId = -1;
	private int currentItem = -1;
	private ArticleReaderViewModel articleReaderViewModel;
	private AudioPlayerViewModel audioPlayerViewModel;

	protected AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

	/**
	 * Latest reader settings, set in onCreate and replaced on each ReaderTextSettingsChangedEvent;
	 * the media-button, key and page handlers read it to decide whether TTS is enabled.
	 */
	private final AtomicReference<ReaderSettingsValues> settings = new AtomicReference<>(null);
	private Issue issue;
	private TitleManager titleManager;
	private AudioManager mAudioManager;
	private ComponentName mReceiverComponent;
	private ActivityReaderBinding binding;
	/**
	 * Created in setUpViews; showSingleArticleViews runs it from 0 to 1 and hideSingleArticleViews
	 * from 1 back to 0, each with a 0.6 duration.
	 */
	private AnimatedValue pagerAnimator;

	/**
	 * replaceExtras drops any other extras, and the sub-article key is only written when an id is
	 * given, which is what onCreate checks with hasExtra.
	 */
	public static Intent buildActivityIntent(Context activity, IssueIdentifier issue, IssueIdentifier contextIssue, int articleId, Integer subArticleId, Boolean logPublicationOpen) {
		Bundle extras = new Bundle();
		ReadingModeActivity.IssueContainer.putExtras(extras, issue, contextIssue);

		extras.putInt(STATE_ARTICLE_ID, articleId);
		extras.putBoolean(STATE_LOG_PUBLICATION_OPEN, logPublicationOpen);

		if (subArticleId != null) {
			extras.putInt(STATE_SUB_ARTICLE_ID, subArticleId);
		}

		return new Intent(activity, ArticleReaderActivity.class)
				.replaceExtras(extras);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityReaderBinding.inflate(getLayoutInflater());

		View view = binding.getRoot();
		setContentView(view);

		// setState runs before init and setUpViews so that articleId and currentItem are in place
		// when the start page is resolved; the adapter is still null here, so setState does not
		// try to move the pager yet.
		if (savedInstanceState != null) {
			setState(savedInstanceState);
		} else {
			setState(getIntent().getExtras());
		}

		// Only a fresh launch scrolls to the sub-article; after a restore the page is built anew
		// and opens at its top.
		if (getIntent().hasExtra(STATE_SUB_ARTICLE_ID) && savedInstanceState == null) {
			int subArticleId = getIntent().getIntExtra(STATE_SUB_ARTICLE_ID, -1);
			if (subArticleId != -1) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Waits for the view of the page whose article matches articleId, then unregisters
				// itself so only that first page is scrolled; false limits it to fragments of this
				// manager, not their children.
				FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
					@Override
					public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState) {
						if (fragment instanceof ReaderPageFragment) {
							ReaderPageFragment readerPageFragment = ((ReaderPageFragment) fragment);
							if (readerPageFragment.getArticleId() == articleId) {
								fragmentManager.unregisterFragmentLifecycleCallbacks(this);
								readerPageFragment.scrollToArticle(subArticleId);
							}
						}
					}
				};
				fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false);
			}
		}

		super.init();
		// Passing whether this is a fresh launch means the publication-open flag is only honoured
		// once, not again after recreation.
		initVariables(savedInstanceState == null);

		ReaderSettingsValues readerSettings = ReaderSettingsDialog.getValues(this);
		settings.set(readerSettings);

		// titleId is assigned only after this subscription, and onTitleListFetched ignores lists
		// while titleId is -1.
		titleManager.observeTitles().to(AutoDispose.autoDisposable(scope))
				.subscribe(this::onTitleListFetched, Functions.ERROR_CONSUMER);
		titleId = issue.getTitleId();
		fetchTitles();

		// The template info has to be on the issue before createPages, because the adapter built
		// in setUpViews reads those pages.
		List<TemplateInfo> templateInfoList = TemplateInfoDataSource.getTemplateInfoList(issue.getTitleId());
		issue.setTemplateInfoList(templateInfoList);
		issue.createPages();

		setUpViews();
		applyReaderThemeAttributes(readerSettings);

		if (reader != null && isReading()) {
			reader.startReading();
		}
		articleReaderViewModel.getArticleListState().to(AutoDispose.autoDisposable(scope))
				.subscribe(this::applyArticleListState, Functions.ERROR_CONSUMER);
		articleReaderViewModel.getCurrentlySelectedArticleId().to(AutoDispose.autoDisposable(scope))
				.subscribe(this::onArticleSelected, Functions.ERROR_CONSUMER);
	}

	/**
	 * Called from onCreate and for each text-settings event; dividers take the foreground colour
	 * at 20% alpha, and the TTS bar is only shown when TTS is on and the current page is not an
	 * HTML page.
	 */
	@SuppressLint("NotifyDataSetChanged")
	private void applyReaderThemeAttributes(ReaderSettingsValues values) {
		int foregroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, this);
		binding.bottomBarDivider.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, 0.2f));
		int barBackgroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.barBackgroundColor, this);
		binding.topBar.setBackgroundColor(barBackgroundColor);
		binding.navigationBar.setBackgroundColor(barBackgroundColor);

		binding.closeButton.setColorFilter(foregroundColor);
		binding.articleListOpenButton.setColorFilter(foregroundColor);
		binding.shareButton.setColorFilter(foregroundColor);
		binding.fontSettings.setColorFilter(foregroundColor);

		binding.playButton.setColorFilter(foregroundColor);
		binding.pauseButton.setColorFilter(foregroundColor);
		binding.forwardButton.setColorFilter(foregroundColor);
		binding.rewindButton.setColorFilter(foregroundColor);

		binding.sectionNameLabel.setTextColor(foregroundColor);

		binding.dotIndicator.setDefaultColor(foregroundColor);
		binding.topBarDivider.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, 0.2f));

		ttsSpeedSelector.setBackgroundColor(
				ResourcesCompat.getColor(getResources(), values.getDisplayMode().getTtsSpeedPopupBackground(), null)
		);

		ttsSpeedSelector.setDividerColor(
				ResourcesCompat.getColor(getResources(), values.getDisplayMode().getTtsSpeedPopupDividerColor(), null)
		);

		ttsSpeedSelector.setTextColor(
				ResourcesCompat.getColor(getResources(), values.getDisplayMode().getTtsSpeedPopupTextColor(), null)
		);

		// Hide navbar if tts is disabled
		setNavbarVisible(values.isTtsEnabled() && !isShowingHtmlPage());

		binding.articleList.setColorsForReaderSettings(values);

		applyThemeOnMiniAudioPlayer(values.getDisplayMode());
	}

	/**
	 * Only NORMAL, INVERTED and SEPIA have mini-player colours; any other mode leaves the player's
	 * colours as they were.
	 */
	private void applyThemeOnMiniAudioPlayer(DisplayMode displayMode) {
		if(displayMode == DisplayMode.NORMAL) {
			binding.audioPlayer.applyThemeColor(R.color.normal_theme_mini_audio_player_background, R.color.normal_theme_mini_audio_player_foreground);
		}
		else if(displayMode == DisplayMode.INVERTED) {
			binding.audioPlayer.applyThemeColor(R.color.inverted_theme_mini_audio_player_background, R.color.inverted_theme_mini_audio_player_foreground);
		}
		else if(displayMode == DisplayMode.SEPIA) {
			binding.audioPlayer.applyThemeColor(R.color.sepia_theme_mini_audio_player_background, R.color.sepia_theme_mini_audio_player_foreground);
		}
	}

	/**
	 * The media-button receiver registered here is unregistered in onDestroy; the Reader created
	 * here is the one the adapter and TTS controls share.
	 */
	private void initVariables(boolean clean) {
		articleReaderViewModel = ViewModelCompat.getViewModel(this, ArticleReaderViewModel.class);
		audioPlayerViewModel = ViewModelCompat.getViewModel(this, AudioPlayerViewModel.class);
		titleManager = TitleManagerImpl.getInstance();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mReceiverComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
		mAudioManager.registerMediaButtonEventReceiver(mReceiverComponent);
		reader = new Reader(this);
		issue = getIssue();
		boolean logPublicationOpen =  clean && getIntent().getBooleanExtra(STATE_LOG_PUBLICATION_OPEN, false);
		articleReaderViewModel.setInitialData(issue, articleId, logPublicationOpen);
		audioPlayerViewModel.startObservingAudioState();
	}

	private void hideSingleArticleViews() {
		binding.articleListOpenButton.setVisibility(View.VISIBLE);
		binding.dotIndicator.setVisibility(View.VISIBLE);
		pagerAnimator.from(1d).to(0d, 0.6d).animate();
	}

	private void showSingleArticleViews() {
		binding.secondaryViewPager.setVisibility(View.VISIBLE);
		binding.dotIndicator.setVisibility(View.GONE);
		binding.articleListOpenButton.setVisibility(View.GONE);
		pagerAnimator.from(0d).to(1d, 0.6d).animate();
	}

	/**
	 * Resolves the start page: launched with articleId 42 and no position, the adapter's position
	 * for 42 becomes currentItem; with only a position, its article id is looked up; in any other
	 * case currentItem is kept and articleId becomes the first page's article id, if that page has
	 * an article.
	 */
	private void setUpViews() {
		viewPager = binding.viewPager;
		pagerAnimator = new AnimateBetweenPagers(binding.viewPager, binding.secondaryViewPager);

		AudioPlayerHostScrollListener coordinatorScrollListener =
				new AudioPlayerHostScrollListener(binding.audioPlayer);

		binding.secondaryViewPager.setAdapter(
				new SingleFragmentAdapter(getSupportFragmentManager(), coordinatorScrollListener));

		adapter = new ReaderPagerAdapter(this,
				getSupportFragmentManager(), getContextIssue(), issue, reader, coordinatorScrollListener);

		if (currentItem == -1 && articleId != -1) {
			currentItem = adapter.getItemPositionByArticleId(articleId);
		} else if (currentItem != -1 && articleId == -1) {
			articleId = adapter.getArticleIdByItemPosition(currentItem);
		} else {
			List<PageInfo> readerPages = issue.getPages(shouldIncludeSections());
			if (readerPages.size() > 0) {
				Article article = readerPages.get(0).getPage().getArticle();
				if (article != null) {
					articleId = article.getId();
				}
			}
		}

		// One dot per adapter item, set before the adapter is attached.
		binding.dotIndicator.setNumberOfDots(adapter.getCount());
		// Keeps two pages on each side of the current one alive.
		binding.viewPager.setOffscreenPageLimit(2);
		binding.viewPager.addOnPageChangeListener(new OnArticlePageChangeListener(this,binding.viewPager));

		// An IllegalStateException from attaching is swallowed; refreshPager, run after onResume,
		// attaches the adapter again if the pager does not hold it.
		try {
			binding.viewPager.setAdapter(adapter);
			updateCurrentViewPagerItem();
		} catch (IllegalStateException e) {
			// just catch
		}

		binding.articleListOpenButton.setOnClickListener(this::showArticleList);
		binding.closeButton.setOnClickListener(this::closeView);
		setUpTtsControls();

		// In secondary reading mode the close button shows a padded chevron instead of its default
		// image.
		if (isSecondaryReadingMode()) {
			int padding = (int) getResources().getDimension(R.dimen.close_button_chevron_padding);
			binding.closeButton.setPadding(padding, padding, padding, padding);
			binding.closeButton.setImageResource(R.drawable.ic_chevron);
		}

		binding.fontSettings.setOnClickListener(this::showSettingsDialog);
		binding.shareButton.setOnClickListener(this::shareCurrentArticle);
		AudioPlayerVIewExtKt.setupAudioPlayer(binding.audioPlayer, this, audioPlayerViewModel);
	}

	/**
	 * True only when the issue's default view is replica and the issue actually has a replica.
	 */
	public boolean isSecondaryReadingMode() {
		return IssueUtil.INSTANCE.determineDefaultView(getIssue()) == ReadingMode.REPLICA && getIssue().hasReplica();
	}

	/**
	 * Section pages are included in the page list except in replica reading mode.
	 */
	private boolean shouldIncludeSections() {
		return IssueUtil.INSTANCE.getReadingMode(issue) != ReadingMode.REPLICA;
	}

	private boolean isShowingHtmlPage() {
		int currentItem = binding.viewPager.getCurrentItem();
		return adapter.getItemSafely(currentItem) instanceof HtmlViewPageFragment;
	}

	private void closeView(View view) {
		onBackPressed();
	}

	/**
	 * Clamps an unresolved -1 to 0, so the pager falls back to the first page; the dot indicator
	 * and bars follow the same position.
	 */
	private void updateCurrentViewPagerItem()
	{
		int currentItem = Math.max(this.currentItem, 0);

		binding.viewPager.setCurrentItem(currentItem, false);
		binding.dotIndicator.setCurrentDot(currentItem, true);
		updateViewsForPagePosition(currentItem);
	}

	/**
	 * Only HTML pages and reader pages change the bars; any other fragment type leaves them as
	 * they are.
	 */
	private void updateViewsForPagePosition(int position) {
		BaseFragment item = adapter.getItemSafely(position);
		if (item instanceof HtmlViewPageFragment) {
			onHtmlPageDisplayed();
		} else if (item instanceof ReaderPageFragment) {
			onReaderPageDisplayed();
		}
	}

	/**
	 * Leaves the label and dot colour unchanged when the position has no page or the page has no
	 * section.
	 */
	public void updateSectionInfo(int position) {
		PageInfo page = adapter.getPage(position);
		if (page == null) {
			return;
		}
		Section section = page.getPage().getSection();
		if (section == null) {
			return;
		}
		setSectionName(section.getName().toUpperCase());
		binding.dotIndicator.setSelectedColor(ColorMapperKt.getPrimaryColor(section));
	}

	private void setSectionName(String text) {
		binding.sectionNameLabel.setText(text.toUpperCase());
	}

	private void showArticleList(View view) {
		binding.articleList.displayList();
	}

	/**
	 * The fixed grey on forward and rewind is overwritten by applyReaderThemeAttributes, which
	 * onCreate runs after setUpViews.
	 */
	private void setUpTtsControls() {
		binding.forwardButton.setColorFilter(Color.rgb(72, 72, 72));
		binding.rewindButton.setColorFilter(Color.rgb(72, 72, 72));
		ttsSpeedSelector = new TtsSpeedSelector(this);
		ttsSpeedSelector.setAnchorView(binding.ttsSpeedIndicator);
		ttsSpeedSelector.setOnTtsSpeedSelectedListener(this::applySpeechRate);
		binding.ttsSpeedIndicator.setOnClickListener(this::showSpeedSelector);
		TalkbackManagerKt.applyButtonRole(binding.ttsSpeedIndicator);
		ttsSpeedSelector.setSelection(Preferences.getSpeechRate());

		binding.playButton.setOnClickListener(this::startPlayback);
		binding.pauseButton.setVisibility(View.GONE);
		binding.pauseButton.setOnClickListener(this::stopPlaybackFromView);
		binding.rewindButton.setOnClickListener(this::previousPage);
		binding.forwardButton.setOnClickListener(this::nextPage);
	}

	/**
	 * Updates the label and its accessibility text, passes the rate to TtsService, resets the
	 * reader's position, and stores the rate so setUpTtsControls selects it next time.
	 */
	private void applySpeechRate(float speechRate) {
		binding.ttsSpeedIndicator.setText(TtsSpeedSelector.formatTtsSpeedLabel(speechRate));
		binding.ttsSpeedIndicator.setContentDescription(
			getString(
				se.synenia.media.reader.base.R.string.current_speech_rate_open_accessibility_text,
				TtsSpeedSelector.formatTtsSpeedLabelShort(speechRate)
			)
		);
		TtsService.setSpeechRate(speechRate);
		// reset tts position
		reader.resetPos();
		Preferences.setSpeechRate(speechRate);
	}

	private void showSpeedSelector(View view) {
		ttsSpeedSelector.show();
	}

	/**
	 * Button visibility is the playback state that isReading reads, so it is switched together
	 * with the reader.
	 */
	private void startPlayback(View view) {
		showPauseButton();
		reader.startReading();
	}

	private void stopPlaybackFromView(View view) {
		showPlayButton();
		reader.stopReading();
	}

	/**
	 * Stays on the first page when already at position 0.
	 */
	private void previousPage(View view) {
		int currentItem = binding.viewPager.getCurrentItem();
		if (currentItem > 0) {
			binding.viewPager.setCurrentItem(currentItem - 1, true);
		}
	}

	private void nextPage(View view)
	{
		int currentItem = binding.viewPager.getCurrentItem();
		if (currentItem < adapter.getCount()) {
			binding.viewPager.setCurrentItem(currentItem + 1, true);
		}
	}

	/**
	 * The focused button is about to become GONE, so focus is moved to its replacement to keep
	 * keyboard and accessibility focus on the control.
	 */
	private void showPauseButton() {
		boolean pauseWasFocused = binding.playButton.isFocused();

		binding.playButton.setVisibility(View.GONE);
		binding.pauseButton.setVisibility(View.VISIBLE);

		if (pauseWasFocused) {
			binding.pauseButton.requestFocus();
		}
	}

	private void showPlayButton() {
		boolean playWasFocused = binding.pauseButton.isFocused();

		binding.playButton.setVisibility(View.VISIBLE);
		binding.pauseButton.setVisibility(View.GONE);

		if (playWasFocused) {
			binding.playButton.requestFocus();
		}
	}

	/**
	 * The tag lookup stops a second settings dialog from opening on repeated taps.
	 */
	private void showSettingsDialog(View view) {
		String tag = ReaderSettingsDialog.TAG;
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			new ReaderSettingsDialog().show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * Nothing is shared before the adapter exists or when the current page has no article.
	 */
	private void shareCurrentArticle(View view) {
		if (adapter == null) {
			return;
		}

		int currentItem = binding.viewPager.getCurrentItem();
		PageInfo pageInfo = adapter.getPage(currentItem);
		Article article = pageInfo.getPage().getArticle();
		if (article != null) {
			shareArticle(article);
		}
	}

	/**
	 * Back closes things in order: the single-article overlay, then the article list, then
	 * whatever the audio player handles; only when none of these apply does the activity finish,
	 * returning the current article's id under "articleId" if the page is an article.
	 */
	@Override
	public void onBackPressed()
	{
		if (binding.secondaryViewPager.getVisibility() == View.VISIBLE) {
			hideSingleArticleViews();
			return;
		}
		// The page is read before anything closes, so the result names the page that was showing.
		ReaderPagerAdapter pagerAdapter = (ReaderPagerAdapter) binding.viewPager.getAdapter();
		PageInfo page = null;
		if (pagerAdapter != null) {
			page = pagerAdapter.getPage(binding.viewPager.getCurrentItem());
		}
		if (binding.articleList.isOpen()) {
			binding.articleList.hideArticleList();
		} else if (!binding.audioPlayer.onBackPressed()) {
			Intent result = new Intent();
			if (page != null && page.getPage().isArticle()) {
				result.putExtra("articleId", page.getPage().getArticle().getId());
			}
			setResult(RESULT_OK, result);
			super.onBackPressed();
		}
	}

	/**
	 * The lifecycle scope disposes this subscription at the matching onStop, so each start
	 * subscribes anew; every announced event is turned into a new MediaButtonEvent.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		MediaButtonAnnouncer.INSTANCE.getEventsStream().observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(scope))
				.subscribe(event -> onEventMainThread(new MediaButtonEvent()), ArticleReaderActivity::handleStartError);
	}

	private static void handleStartError(Throwable throwable) throws Throwable {
		SupportLogger.log(new Object[0]);
	}

	/**
	 * The adapter already exists here, so setState moves the pager straight to the article in the
	 * new intent.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setState(intent.getExtras());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// refreshPager runs 100 ms later on the main thread to reattach the adapter and resync the
		// section label and dots.
		Dispatch.after(100).main(this::refreshPager);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Keeps the position so a later updateCurrentViewPagerItem or saved state goes back to the
		// same page.
		this.currentItem = binding.viewPager.getCurrentItem();
	}

	/**
	 * Stops TTS through the reader when one exists, otherwise directly through the service.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		destroyed = true;
		mAudioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);
		if (reader != null) {
			reader.stopReading();
		} else {
			TtsService.stopTtsOnly();
		}
	}

	/**
	 * The article id is only saved when known, while the current position is always saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (this.getIssue() != null) {
			outState.putInt(STATE_TITLE_ID, this.getIssue().getTitleId());
			outState.putString(STATE_ISSUE_ID, this.getIssue().getId());
		}
		if (articleId != -1) {
			outState.putInt(STATE_ARTICLE_ID, articleId);
		}
		currentItem = binding.viewPager.getCurrentItem();
		outState.putInt(STATE_CURRENT_ITEM, currentItem);

		super.onSaveInstanceState(outState);
	}

	/**
	 * A null bundle is ignored; the current-item key is read last, so a saved position wins over
	 * the one found from the article id.
	 */
	@Override
	public void setState(Bundle state)
	{
		if (state == null) {
			return;
		}
		super.setState(state);
		if (state.containsKey(STATE_ARTICLE_ID)) {
			articleId = state.getInt(STATE_ARTICLE_ID);
			if (articleId != -1 && adapter != null) {
				currentItem = adapter.getItemPositionByArticleId(articleId);
				updateCurrentViewPagerItem();
			}
		}
		if (state.containsKey(STATE_CURRENT_ITEM)) {
			currentItem = state.getInt(STATE_CURRENT_ITEM);
		}
	}

	/**
	 * The sticky event is removed after handling so it is not delivered again.
	 */
	private void handleMediaButtonEvent(MediaButtonEvent event) {
		handleMediaButtonToggle();

		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * Returns false when TTS is disabled, which lets onKeyUp pass the key on; otherwise it flips
	 * playback based on the reader's own state and updates the buttons to match.
	 */
	public boolean handleMediaButtonToggle() {
		if (!settings.get().isTtsEnabled()) {
			return false;
		}
		if (reader.isReading()) {
			showPlayButton();
			reader.stopReading();
		} else {
			showPauseButton();
			reader.startReading();
		}
		return true;
	}

	/**
	 * Ignored when TTS is disabled; otherwise handling is posted to the main thread instead of run
	 * inline.
	 */
	public void onEventMainThread(MediaButtonEvent e) {
		if (!settings.get().isTtsEnabled()) {
			return;
		}
		Dispatch.async.main(() -> handleMediaButtonEvent(e));
	}

	public void onEventMainThread(ReaderTextSettingsChangedEvent event) {
		settings.set(event.values);
		applyReaderThemeAttributes(event.values);
	}

	public void onEventMainThread(Reader.UrlSpanClickedEvent event) {
		showPlayButton();
	}

	/**
	 * HTML pages hide the TTS bar and the font-settings button; sharing still follows
	 * isSharingAllowed.
	 */
	public void onHtmlPageDisplayed() {
		setNavbarVisible(false);
		animateTopBarActionButton(binding.shareButton, isSharingAllowed());
		animateTopBarActionButton(binding.fontSettings, false);
	}

	/**
	 * Reader pages show the TTS bar only when TTS is enabled, and always offer font settings.
	 */
	public void onReaderPageDisplayed() {
		setNavbarVisible(settings.get().isTtsEnabled());
		animateTopBarActionButton(binding.shareButton, isSharingAllowed());
		animateTopBarActionButton(binding.fontSettings, true);
	}

	@Override
	public boolean isSharingAllowed() {
		// Sharing needs an issue, the base class's permission, a shareable issue and a title that
		// allows article sharing.
		Issue issue = getIssue();
		return issue != null && super.isSharingAllowed() && issue.isShareable() &&
				     IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue).isArticleSharingAllowed();
	}

	/**
	 * Slides the bar by translationY, requesting a layout each frame; for a bar 120 px tall shown
	 * at 0, hiding runs 0 to 120 and then sets it GONE. Hiding is skipped when already at the
	 * measured height, and clicking the pause button stops playback while the bar goes away.
	 */
	private void setNavbarVisible(boolean visible) {
		AnimatedValue animator = new AnimatedValue() {
			@Override
			public void onValueUpdated(float value) {
				binding.navigationBar.setTranslationY(value);
				binding.fragmentReaderLayout.requestLayout();
			}
		};
		float currentTranslationY = binding.navigationBar.getTranslationY();
		if (visible) {
			binding.navigationBar.setVisibility(View.VISIBLE);
			animator.from(currentTranslationY).to(0d, 0.2d).animate();
		} else if (currentTranslationY != binding.navigationBar.getMeasuredHeight()) {
			animator.from(currentTranslationY).to(binding.navigationBar.getMeasuredHeight(), 0.2d)
					.addEndAction(() -> binding.navigationBar.setVisibility(View.GONE))
					.animate();
			binding.pauseButton.callOnClick();
		}
	}

	/**
	 * A shown button is enabled and made visible before it fades in; a hidden one is disabled and
	 * made invisible only after it has faded out.
	 */
	private void animateTopBarActionButton(View actionButton, boolean visible) {
		ViewPropertyAnimator animator = actionButton
				.animate()
				.alpha(visible ? 1f : 0f);
		if (visible) {
			animator.withStartAction(() -> showTopBarButton(actionButton));
		} else {
			animator.withEndAction(() -> hideTopBarButton(actionButton));
		}
		animator.start();
	}

	private static void hideTopBarButton(View actionButton) {
		actionButton.setEnabled(false);
		actionButton.setVisibility(View.INVISIBLE);
	}

	private static void showTopBarButton(View actionButton) {
		actionButton.setEnabled(true);
		actionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Play/pause and headset-hook presses are consumed when TTS is enabled; the toggle itself
	 * happens on key up.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
			return settings.get().isTtsEnabled();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) && handleMediaButtonToggle()) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void currentlyDisplayedArticleChanged(int articleId) {
		articleReaderViewModel.articleDisplayed(articleId);
	}

	/**
	 * Advances one page the same way the forward button does.
	 */
	public void autoStep() {
		nextPage(binding.viewPager);
	}

	private void applyArticleListState(ArticleReaderViewModel.ArticleListState state) throws Throwable {
		binding.articleList.listState(state);
	}

	/**
	 * Closes the list and jumps without animation, then updates the bars for the new page, since
	 * only the pager's own listener reacts otherwise.
	 */
	private void onArticleSelected(int articleId) {
		binding.articleList.hideArticleList();
		int itemPosition = adapter.getItemPositionByArticleId(articleId);
		binding.viewPager.setCurrentItem(itemPosition, false);
		updateViewsForPagePosition(itemPosition);
	}

	/**
	 * Results come back on the main thread; only an error in the result is acted on here, while
	 * the title list itself arrives through observeTitles.
	 */
	private void fetchTitles() {
		titleManager.loadTitles().observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(scope))
				.subscribe(this::handleTitlesResult, Functions.ERROR_CONSUMER);
	}

	/**
	 * Builds the adapter if it is missing, attaches it if the pager does not hold it, then syncs
	 * the section label and dot indicator with the current page; an IllegalStateException anywhere
	 * in this skips the rest.
	 */
	private void refreshPager() {
		try {
			if (adapter == null && reader != null) {
				adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), getContextIssue(), getIssue(), reader, new AudioPlayerHostScrollListener(binding.audioPlayer));
			}
			if (adapter != null && binding.viewPager != null && binding.viewPager.getAdapter() != adapter) {
				binding.viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				updateCurrentViewPagerItem();
			}
			if (binding.viewPager != null) {
				int position = binding.viewPager.getCurrentItem();
				updateSectionInfo(position);
				binding.dotIndicator.setCurrentDot(position, true);
			}
		} catch(IllegalStateException ex) {
			// ignored
		}
	}

	private void handleTitlesResult(DataResult<List<Title>> data) throws Throwable {
		Throwable error = data.error;
		if (error != null) {
			handleError(error);
		}
	}

	/**
	 * Access-denied errors are posted as an AccessDeniedEvent and I/O errors are logged; other
	 * errors are dropped.
	 */
	private void handleError(Throwable error) {
		if (error instanceof HttpError.AccessDeniedError) {
			EventBus.getDefault().post(new AccessDeniedEvent(null, error.getMessage(), null));
		} else if (error instanceof IOException) {
			SupportLogger.log(new Object[0]);
		}
	}

	/**
	 * Sets the TTS language from the first title whose id matches, then marks the lookup done.
	 */
	private synchronized void onTitleListFetched(List<Title> titleList) {
		if (titleId == -1) {
			// Titles has already been set or read
			return;
		}
		for (Title currentTitle : titleList) {
			if (currentTitle.getId() == titleId) {
				TtsService.setLanguage(currentTitle.getLocale());
				titleId = -1;
				break;
			}
		}
	}

	/**
	 * A new single-fragment adapter is built for each article; alpha starts at 0 so the pager
	 * animation can fade it in.
	 */
	public void showSingleArticle(Article article) {
		if (destroyed) {
			return;
		}
		binding.secondaryViewPager.setAlpha(0f);

		SingleFragmentAdapter adapter = new SingleFragmentAdapter(getSupportFragmentManager(), new AudioPlayerHostScrollListener(binding.audioPlayer));
		adapter.setArticle(getContextIssue(), getIssue(), article, reader, this);

		showSingleArticleViews();
		binding.secondaryViewPager.setAdapter(adapter);
		binding.secondaryViewPager.invalidate();
	}

	/**
	 * Moves to the first page of the article; an article with no pages leaves the pager where it
	 * is.
	 */
	@Override
	public void setCurrentArticleId(int articleId) {
		List<PageInfo> pages = getIssue().getArticlePages(articleId);
		if (pages.isEmpty()) {
			return;
		}
		binding.viewPager.setCurrentItem(pages.get(0).getPosition());
	}

	public DotIndicator dotIndicator() {
		return binding.dotIndicator;
	}

	public void stopPlayback() {
		showPlayButton();
		reader.stopReading();
	}

	/**
	 * Returns -1 when the pager or adapter is missing, the position has no page, or the page has
	 * no article.
	 */
	@Override
	public int getCurrentArticleId() {
		int articleId = -1;
		if (binding.viewPager != null && adapter != null) {
			int currentItem = binding.viewPager.getCurrentItem();
			PageInfo pageInfo = adapter.getPage(currentItem);
			if (pageInfo == null) {
				return articleId;
			}
			Article article = pageInfo.getPage().getArticle();
			if (article != null) {
				articleId = article.getId();
			}
		}
		return articleId;
	}

	/**
	 * Keeps the bars in step with pages moved from the base class.
	 */
	@Override
	public void setCurrentPage(int page, boolean smoothScroll) {
		super.setCurrentPage(page, smoothScroll);
		updateViewsForPagePosition(page);
	}

	/**
	 * The progress dialog stays up until the share job calls back; onDone dismisses it and, when
	 * it was given a message, shows that in a snackbar for 3000 ms.
	 */
	public void shareArticle(final Article article) {

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(se.synenia.media.reader.base.R.string.retrieving_share_url));
		progressDialog.show();

		ParametrizedRunnable<String> onDone = new ParametrizedRunnable<>() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (hasArgs()) {
					SnackBarHelper.showSnackBar(this.getArgs(), 3000);
				}
			}
		};

		ApiRequestHandler.postRequest(new ShareArticleJob(this,
		                                                  getIssue().getId(),
		                                                  article.getId(),
		                                                  progressDialog::dismiss,
		                                                  onDone));
	}

	/**
	 * Reflects which button is showing, not the Reader's own state.
	 */
	public boolean isReading() {
		return binding.pauseButton.getVisibility() == View.VISIBLE;
	}
}
