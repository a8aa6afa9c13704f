/*
 * Multipurpose holder whose int kind decides what the untyped payload holds and which callbacks
 * make sense for it. Constructors fill the payload for a kind: message info factories, an audio
 * attributes builder, a settings file, collection info, or any object passed in. Each callback
 * casts the payload to the type it needs, so calling a method that does not match the held payload
 * throws ClassCastException. Some payloads are set later: registerBreadcrumbHandler stores an
 * analytics bridge and loadCreator caches a remote creator. Shared instances are created in static
 * fields, with the kind 0 matrix holder built last.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiTypeHolder implements OnApplyWindowInsetsListener, MenuPresenterCallback, MenuBuilderCallback,
		ItemTransformer, AnalyticsEventReceiver, PageChangeListener, BreadcrumbSource, UpstreamBinder,
		ConnectionProgressReportCallbacks, ListUpdateCallback, ScrollDistanceCalculator, DrawTransformer,
		MenuItemHoverListener {
	public final int kind;
	/**
	 * Untyped state for the current kind; it stays null for holders made with the int-and-boolean
	 * constructor until a method sets it.
	 */
	public Object payload;

	public static volatile MultiTypeHolder instance;
	public static final MultiTypeHolder bradfordInstance;

	public static final ObjectPool sharedPool = new ObjectPool();
	public static final DatastoreInfoFactories fallbackInfo = new DatastoreInfoFactories(1);
	public static final MultiTypeHolder secondaryHolder = new MultiTypeHolder(3, false);
	/**
	 * Starts with a null payload; the first createSignInButton call fills it through loadCreator,
	 * and later calls reuse it.
	 */
	public static final MultiTypeHolder signInButtonCreatorHolder = new MultiTypeHolder(4, false);
	public static final ProtoInfoFactories protoFallbackFactory = new ProtoInfoFactories(1);
	public static final ShadedInfoFactories shadedFallbackFactory = new ShadedInfoFactories(25);

	/**
	 * Creates the payload that belongs to the given kind.
	 */
	public MultiTypeHolder(int kind) {
		this.kind = kind;

		// Kinds 5, 6, 18, 19, 25 and 28 have their own branches; every other kind builds the
		// datastore factory in the default branch.
		switch (this.kind) {
			case 5: {
				ProtoMessageInfoFactory baseFactory;
				// Reflection lets this run whether or not the descriptor factory class is present;
				// any failure in lookup or invocation falls back to the shared fallback factory.
				try {
					Class<?> messageInfoFactoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
					Method getInstanceMethod = messageInfoFactoryClass.getDeclaredMethod("getInstance");
					baseFactory = (ProtoMessageInfoFactory) getInstanceMethod.invoke(null);
				} catch (Exception e) {
					// The descriptor based factory is optional.
					baseFactory = protoFallbackFactory;
				}

				ProtoMessageInfoFactory[] factories = new ProtoMessageInfoFactory[]{ProtoInfoFactories.generatedFactory, baseFactory};
				ProtoCompositeInfoFactory compositeFactory = new ProtoCompositeInfoFactory(factories);
				Charset utf8 = ProtoInternal.UTF_8;
				this.payload = compositeFactory;
				return;
			}
			case 6: {
				ShadedMessageInfoFactory[] coders = new ShadedMessageInfoFactory[]{CommonStatics.shadedGeneratedFactory, shadedFallbackFactory};
				ShadedCompositeInfoFactory delegateCoder = new ShadedCompositeInfoFactory(17);
				delegateCoder.factories = coders;
				Charset utf8 = ShadedInternal.UTF_8;
				this.payload = delegateCoder;
				return;
			}
			case 18: {
				this.payload = new AtomicInteger(1);
				return;
			}
			case 19:
				this.payload = new AudioAttributes.Builder();
				return;
			case 25: {
				SharedDefaults defaults = SharedDefaults.INSTANCE;
				this.payload = SharedDefaults.defaultValue;
				return;
			}
			case 28: {
				this.payload = new ButtonHolder();
				return;
			}
			default: {
				DatastoreMessageInfoFactory baseFactory;
				// Same optional lookup as kind 5, but for the datastore class, with fallbackInfo
				// as the fallback.
				try {
					Class<?> messageInfoFactoryClass = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
					Method getInstanceMethod = messageInfoFactoryClass.getDeclaredMethod("getInstance");
					baseFactory = (DatastoreMessageInfoFactory) getInstanceMethod.invoke(null);
				} catch (Exception e) {
					// The descriptor based factory is optional.
					baseFactory = fallbackInfo;
				}

				DatastoreMessageInfoFactory[] factories = new DatastoreMessageInfoFactory[]{DatastoreInfoFactories.generatedFactory, baseFactory};
				DatastoreCompositeInfoFactory delegateFactory = new DatastoreCompositeInfoFactory();
				delegateFactory.factories = factories;
				Charset utf8 = DatastoreInternal.UTF_8;
				this.payload = delegateFactory;
				return;
			}
		}
	}

	/**
	 * Kind 26: the payload is the cached settings file under the given root, which
	 * readCachedSettings reads.
	 */
	public MultiTypeHolder(FileSessionDirectory input) {
		this.kind = 26;
		this.payload = new File(input.root, "com.crashlytics.settings.json");
	}

	public MultiTypeHolder(Object input, int kind) {
		this.kind = kind;
		this.payload = input;
	}

	/**
	 * The flag is ignored, and the payload stays null.
	 */
	public MultiTypeHolder(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Builds a button through the remote creator cached in the shared kind 4 holder. Any
	 * exception, including one from loading the creator, is rethrown as RemoteCreatorException
	 * with the original as its cause.
	 */
	public static View createSignInButton(Context context, int i, int i2) throws RemoteCreatorException {
		MultiTypeHolder signInButtonHolder = MultiTypeHolder.signInButtonCreatorHolder;

		try {
			SignInButtonConfig buttonConfig = new SignInButtonConfig(1, i, i2, null);
			ObjectWrapper contextWrapper = new ObjectWrapper(context);
			ISignInButtonCreator signInButtonCreator = (ISignInButtonCreator) signInButtonHolder.loadCreator(context);
			return (View) ObjectWrapper.unwrap(signInButtonCreator.newSignInButtonFromConfig(contextWrapper, buttonConfig));
		} catch (Exception e) {
			throw new RemoteCreatorException(StringUtil.concatTwoInts(i, i2, "Could not get button with size ", " and color "), e);
		}
	}

	public static MultiTypeHolder obtainCollectionInfo(int rowCount, int columnCount,
										 int selectionMode, boolean hierarchical) {
		// Wraps the platform collection info as kind 7. obtain takes hierarchical before
		// selectionMode, the reverse of this method's parameter order.
		return new MultiTypeHolder(
				AccessibilityNodeInfo.CollectionInfo.obtain(
						rowCount, columnCount, hierarchical, selectionMode),
				7
		);
	}

	public MultiTypeHolder withMediaUsage() {
		return this.setMediaUsage();
	}

	public AudioAttributesImpl createAudioAttributes() {
		AudioAttributesImplApi21 impl = new AudioAttributesImplApi21();
		// The payload must be the kind 19 builder; the attributes it builds are stored in an API
		// 21 implementation object.
		impl.mAudioAttributes = ((AudioAttributes.Builder) this.payload).build();
		return impl;
	}

	public static String bundleToJson(Bundle parameters, String eventId) throws JSONException {
		JSONObject eventJson = new JSONObject();
		JSONObject paramsJson = new JSONObject();

		// Each bundle entry becomes one field of the parameters object, giving the shape {"name":
		// eventId, "parameters": {...}}.
		for (String key : parameters.keySet()) {
			paramsJson.put(key, parameters.get(key));
		}

		eventJson.put("name", eventId);
		eventJson.put("parameters", paramsJson);

		return eventJson.toString();
	}

	@Override
	public void onEvent(Bundle parameters, String eventId) {
		// Does nothing until registerBreadcrumbHandler has stored a bridge.
		AnalyticsBridge analyticsBridge = (AnalyticsBridge) this.payload;
		if (analyticsBridge != null) {
			try {
				// The breadcrumb text is the event JSON behind a fixed marker; for example, event
				// open with no parameters gives $A$:{"name":"open","parameters":{}}.
				String breadcrumbEvent = "$A$:" + bundleToJson(parameters, eventId);
				AnalyticsSession analyticsSession = analyticsBridge.session;
				// The timestamp counts milliseconds since the session started, not wall-clock
				// time.
				long timestamp = System.currentTimeMillis() - analyticsSession.startTime;
				BreadcrumbSink breadcrumbSink = analyticsSession.breadcrumbSink;
				BreadcrumbEvent breadcrumb = new BreadcrumbEvent(breadcrumbSink, timestamp, breadcrumbEvent);
				breadcrumbSink.worker.submit(breadcrumb);
			} catch (JSONException e) {
				// A serialization failure only logs a warning, and no breadcrumb is submitted.
				Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
			}
		}
	}

	@Override
	public void registerBreadcrumbHandler(AnalyticsBridge analyticsBridge) {
		this.payload = analyticsBridge;
		// Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
		// tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
		}
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		switch (this.kind) {
			case 15: {
				InsetsAppBarLayout appBarLayout = (InsetsAppBarLayout) this.payload;
				WeakHashMap animatorMap = ViewSupport.animatorMap;
				// Insets are kept only while the layout fits system windows; otherwise null is
				// stored.
				WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
				// Layout and draw work happens only when the stored insets actually change.
				if (!Objects.equals(appBarLayout.x, newInsets)) {
					appBarLayout.x = newInsets;
					// Drawing is enabled only when M is set and the top inset is positive.
					appBarLayout.setWillNotDraw(!(appBarLayout.M != null && appBarLayout.getTopInset() > 0));
					appBarLayout.requestLayout();
				}
				return insets;
			}
			default: {
				BottomSheetHost sheetHost = (BottomSheetHost) this.payload;
				InsetsListener insetListener1 = sheetHost.insetsListener;
				// Removing the previous listener first stops repeated inset dispatches from piling
				// up callbacks on the behavior.
				if (insetListener1 != null) {
					sheetHost.behavior.removeBottomSheetCallback(insetListener1);
				}

				insetListener1 = new InsetsListener(sheetHost.sheetContainer, insets);
				sheetHost.insetsListener = insetListener1;
				insetListener1.setWindow(sheetHost.getWindow());
				BottomSheetBehavior sheetBehavior = sheetHost.behavior;
				insetListener1 = sheetHost.insetsListener;
				sheetBehavior.addBottomSheetCallback(insetListener1);

				return insets;
			}
		}
	}

	public float clampOffset(float offset, float checkOffset, float maxOffset) {
		float trailingEdge = checkOffset + offset;
		// Returns 0 while the moved edge stays on the allowed side. Otherwise it returns whichever
		// of offset and overflow has the smaller magnitude, and overflow when the two are equal.
		// Example: offset 10, checkOffset 95, maxOffset 100 give edge 105 and overflow 5; 10 is
		// not below 5, so 5 is returned. Offset 3 with checkOffset 90 gives edge 93 and returns 0.
		if (offset >= 0.0F && trailingEdge <= maxOffset
				|| offset < 0.0F && trailingEdge > maxOffset) {
			return 0.0F;
		} else {
			float offsetAbs = Math.abs(offset);
			float overflow = trailingEdge - maxOffset;
			return offsetAbs < Math.abs(overflow) ? offset : overflow;
		}
	}

	public void resizeBounds(float clipTop, float clipRight, float clipBottom, float clipLeft) {
		LayerHolder layerHolder = (LayerHolder) this.payload;
		CanvasTransform canvasTransform = layerHolder.getTransform();
		// Width shrinks by clipTop plus clipBottom and height by clipLeft plus clipRight. For
		// example, a 100 by 50 layer with arguments 10, 5, 20, 5 becomes 70 by 40.
		long size = Sizes.pack(SizeOps.width(layerHolder.getSize()) - (clipBottom + clipTop),
				SizeOps.height(layerHolder.getSize()) - (clipLeft + clipRight));
		// The negated comparisons reject NaN sizes as well as negative ones.
		if (!(SizeOps.width(size) >= (float) 0) || !(SizeOps.height(size) >= (float) 0)) {
			throw new IllegalArgumentException(
					"Width and height must be greater than or equal to zero");
		}
		layerHolder.setSize(size);
		// The translation happens only after the size check passes, so a rejected size leaves the
		// transform untouched.
		canvasTransform.translate(clipTop, clipRight);
	}

	public void rotateAboutPivot(float angle, long precision) {
		CanvasTransform timeProvider = ((LayerHolder) this.payload).getTransform();
		// Moving to the pivot, rotating, then moving back makes the rotation turn about the pivot
		// rather than the origin; the order of the three calls matters.
		timeProvider.translate(OffsetOps.getX(precision), OffsetOps.getY(precision));
		timeProvider.rotate(angle);
		timeProvider.translate(-OffsetOps.getX(precision), -OffsetOps.getY(precision));
	}

	public void scaleAboutPivot(float sx, float sy, long pivot) {
		CanvasTransform canvasTransform = ((LayerHolder) this.payload).getTransform();
		// Same pivot pattern as rotateAboutPivot, applied to scaling.
		canvasTransform.translate(OffsetOps.getX(pivot), OffsetOps.getY(pivot));
		canvasTransform.scale(sx, sy);
		canvasTransform.translate(-OffsetOps.getX(pivot), -OffsetOps.getY(pivot));
	}

	@Override
	public String toString() {
		switch (this.kind) {
			case 0: {
				// Kind 0 holds the Bradford adaptation matrix.
				return "Bradford";
			}
			default:
				return super.toString();
		}
	}

	public JSONObject readCachedSettings() {
		boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
		String errorString = "Failed to fetch cached settings";
		if (isLoggable) {
			Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
		}

		FileInputStream fileInputStream = null;
		JSONObject settingsJson = null;

		try {
			File settingsFile = (File) this.payload;
			// A missing file is not an error: the method logs at verbose level and returns null.
			if (!settingsFile.exists()) {
				if (Log.isLoggable("FirebaseCrashlytics", 2)) {
					Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
				}
			} else {
				fileInputStream = new FileInputStream(settingsFile);
				String jsonString = StreamUtil.streamToString(fileInputStream);
				settingsJson = new JSONObject(jsonString);
			}
		} catch (Exception e) {
			Log.e("FirebaseCrashlytics", errorString, e);
		} finally {
			// Runs on every path, including when the stream was never opened and is still null.
			StreamUtil.closeOrLog(fileInputStream, "Error while closing settings cache file.");
		}

		return settingsJson;
	}

	@Override
	public void onPageScrollStateChanged(int p) {
	}

	@Override
	public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
		CascadingMenuPopup popup = (CascadingMenuPopup) this.payload;
		Handler handler = popup.subMenuHoverHandler;
		CascadingMenuInfo noInfo = null;
		// Clears every pending hover action, whatever token it was posted with, before scheduling
		// a new one.
		handler.removeCallbacksAndMessages(null);
		ArrayList showingMenus = popup.showingMenus;
		int size = showingMenus.size();
		int index = 0;
		// Linear search for the hovered menu's index among the menus being shown; if the menu is
		// absent, the index becomes -1 and nothing is scheduled.
		while (true) {
			if (index >= size) {
				index = -1;
				break;
			}
			if (menu == ((CascadingMenuInfo) showingMenus.get(index)).menu) {
				break;
			}
			index++;
		}
		if (index == -1) {
			return;
		}
		index++;
		// The action receives the menu shown after the hovered one, or null when the hovered menu
		// is the last.
		CascadingMenuInfo nextInfo = index < showingMenus.size() ? (CascadingMenuInfo) showingMenus.get(index) : noInfo;
		HoverEnterRunnable hoverAction = new HoverEnterRunnable(this, nextInfo, item, menu, 0);
		// The hover action runs after a short delay and is tagged with the menu.
		long uptime = SystemClock.uptimeMillis() + 200L;
		// Runs after 200 ms of uptime. Using the menu as token lets onItemHoverExit cancel just
		// this menu's pending actions.
		popup.subMenuHoverHandler.postAtTime(hoverAction, menu, uptime);
	}

	@Override
	public void onCloseMenu(MenuBuilder menu, boolean b) {
		// For a submenu, the whole menu tree is closed from its root before the callback is told.
		if (menu instanceof SubMenuBuilder) {
			SubMenuBuilder subMenu = (SubMenuBuilder) menu;
			((MenuBuilder) subMenu.getParentMenu()).getRootMenu().close(false);
		}

		MenuPresenterCallback callback = ((MenuPresenterHost) this.payload).v;
		if (callback != null) {
			callback.onCloseMenu(menu, b);
		}

	}

	@Override
	public Object apply(Upstream upstream) {
		return new UpstreamBinding(this, upstream);
	}

	@Override
	public Object transform(Object input) {
		Item item = (Item) input;
		return (Item) this.payload;
	}

	/**
	 * Each list update goes to the adapter held in the payload, with the same positions and
	 * counts.
	 */
	@Override
	public void onChanged(int i, int i2, Object obj) {
		((androidx.recyclerview.widget.RecyclerView.Adapter) this.payload).notifyItemRangeChanged(i, i2, obj);
	}

	@Override
	public void onInserted(int i, int i2) {
		((androidx.recyclerview.widget.RecyclerView.Adapter) this.payload).notifyItemRangeInserted(i, i2);
	}

	@Override
	public void onMoved(int i, int i2) {
		((androidx.recyclerview.widget.RecyclerView.Adapter) this.payload).notifyItemMoved(i, i2);
	}

	@Override
	public void onRemoved(int i, int i2) {
		((androidx.recyclerview.widget.RecyclerView.Adapter) this.payload).notifyItemRangeRemoved(i, i2);
	}

	@Override
	public boolean onOpenSubMenu(MenuBuilder menu) {
		MenuPresenterHost presenter = (MenuPresenterHost) this.payload;
		boolean handled = false;
		// A menu equal to t is refused. Every other menu is cast to SubMenuBuilder below, so it
		// must be one.
		if (menu == presenter.t) {
			return false;
		}

		// Stores the opened submenu's item id in P before delegating.
		presenter.P = ((SubMenuBuilder) menu).getItem().getItemId();
		MenuPresenterCallback callback = presenter.v;
		return callback != null ? callback.onOpenSubMenu(menu) : handled;
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
		MenuItemClickListener clickListener = ((MenuActionView) this.payload).R;
		boolean handled = false;
		if (clickListener != null) {
			MenuToolbar toolbar = ((ToolbarMenuItemClickListener) clickListener).toolbar;
			boolean consumed;
			// The toolbar's a0 handler is asked first. Only if it declines is the window callback
			// asked, with feature id 0.
			if (toolbar.a0.onMenuItemSelected(menuItem)) {
				consumed = true;
			} else {
				ToolbarMenuListener toolbarListener = toolbar.c0;
				consumed = toolbarListener != null
						? ((ToolbarMenuListenerImpl) toolbarListener).actionBar.callback.windowCallback.onMenuItemSelected(0, menuItem)
						: false;
			}
			if (consumed) {
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onItemHoverExit(MenuBuilder menu, MenuItemImpl item) {
		CascadingMenuPopup popup = (CascadingMenuPopup) this.payload;
		// Cancels only the actions that onItemHoverEnter posted with this menu as token.
		popup.subMenuHoverHandler.removeCallbacksAndMessages(menu);
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu) {
		MenuBuilderCallback callback = ((MenuActionView) this.payload).M;
		if (callback != null) {
			callback.onMenuModeChange(menu);
		}

	}

	@Override
	public void onReportServiceBinding(ConnectionResult result) {
		BaseGmsClient client = (BaseGmsClient) this.payload;
		// Status 0 means success and fetches the remote service; any other status goes to the
		// failure listener, if one is set.
		if (result.statusCode == 0) {
			client.getRemoteService(null, client.getScopes());
			return;
		}
		ConnectionFailedListener failedListener = client.connectionFailedListener;
		if (failedListener != null) {
			failedListener.onConnectionFailed(result);
		}
	}

	@Override
	public void onPageScrolled(int p0, float p1) {
	}

	@Override
	public void onPageSelected(int p) {
	}

	public MultiTypeHolder setMediaUsage() {
		((AudioAttributes.Builder) this.payload).setUsage(1);
		return this;
	}

	public ButtonHolder getHolder() {
		return (ButtonHolder) this.payload;
	}

	public ISignInButtonCreator asSignInButtonCreator(IBinder binder) {
		ISignInButtonCreator creator;
		// A null binder gives null. A creator found in the same process is returned directly;
		// otherwise the binder is wrapped in a proxy for the named interface.
		if (binder == null) {
			creator = null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
			if (localInterface instanceof ISignInButtonCreator) {
				creator = (ISignInButtonCreator) localInterface;
			} else {
				creator = new ISignInButtonCreator(binder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
			}
		}

		return creator;
	}

	public Object loadCreator(Context context) throws RemoteCreatorException {
		// The creator is loaded once and cached in the payload, and later calls return the cached
		// value.
		if ((ISignInButtonCreator) this.payload == null) {
			Checks.checkNotNull(context);
			int versionCode = PlayServicesUtil.versionCode;
			Context remoteContext = null;
			try {
				// Flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY so that the
				// other package's classes can be loaded. A missing package leaves the context
				// null, which is reported just below.
				remoteContext = context.createPackageContext("com.google.android.gms", 3);
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package is reported below.
			}
			if (remoteContext == null) {
				throw new RemoteCreatorException("Could not get remote context.");
			}

			ClassLoader classLoader = remoteContext.getClassLoader();

			try {
				// The new instance of the loaded class serves as the binder handed to
				// asSignInButtonCreator.
				this.payload = asSignInButtonCreator((IBinder) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
			} catch (ClassNotFoundException e) {
				throw new RemoteCreatorException("Could not load creator class.", e);
			} catch (InstantiationException e) {
				throw new RemoteCreatorException("Could not instantiate creator.", e);
			} catch (IllegalAccessException e) {
				throw new RemoteCreatorException("Could not access creator.", e);
			}
		}

		return (ISignInButtonCreator) this.payload;
	}

	/**
	 * Always returns a SuccessResponse: on success the text is set and the failure is null; on
	 * error or exception the text is null and the failure is set.
	 */
	public SuccessResponse callForResult(ApiRequest request, boolean shouldUseCache) {
		RequestInvoker apiCall = new RequestInvoker(this, shouldUseCache, request);
		try {
			ApiResponse response = (ApiResponse) apiCall.invoke();
			ApiException error = response.error;
			Failure result;
			if (error == null) {
				String responseText = response.body.toString();
				return new SuccessResponse(responseText, (Failure) null);
			} else {
				Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
				result = CommonStatics.toFailure(error);
				return new SuccessResponse((String) null, result);
			}
		} catch (Exception ex) {
			SupportLogger logger = SupportLogger.INSTANCE;
			Object[] args = new Object[0];
			logger.getClass();
			SupportLogger.log(args);
			// NestedException becomes a failure wrapping its cause, ApiException is converted, and
			// anything else becomes the single unknown failure.
			Failure result = (ex instanceof NestedException) ? new CauseFailure(ex.getCause()) : (ex instanceof ApiException) ? CommonStatics.toFailure((ApiException) ex) : UnknownFailure.INSTANCE;
			return new SuccessResponse(null, result);
		}
	}

	static {
		// The static block runs after the field initializers above, so this holder is created
		// after the other shared instances.
		float[] m = new float[]{0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F};
		bradfordInstance = new MultiTypeHolder(m, 0);
	}
}
