/*
 * Serves as one object for many callback interfaces. The selector, fixed at construction, picks
 * the branch in the methods that switch on it, while the other methods behave the same for every
 * instance. The default branch of each switch takes every selector not listed there, so an
 * unlisted value still runs that branch rather than failing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ScheduledExecutorService;

import se.synenia.media.reader.activity.LoginPurchaseLifecycleManager;
import se.synenia.media.reader.database.IssuesTable;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.SuccessStrategy;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.IssueMedia;

/**
 * Implements several single-method interfaces at once; the selector
 * decides which behaviour an instance provides.
 */
public final class MultiAdapter implements
    ComponentProvider,
    StatusCodeProvider,
    SuccessStrategy,
    ArrayUtils.Converter,
    CornerSizeTransform,
    PrenlyDialogBuilder.ButtonPressedListener,
    ArrayUtils.Predicate,
    ResultCallback,
    ByteConverter,
    ViewAnimationUpdater,
    SharedCallback
{
    /**
     * Read only by animateView, getStatusCode, convert, invoke and createComponent.
     */
    public final int selector;

    public MultiAdapter(int selector) {
        this.selector = selector;
    }

    @Override
    public void onLoginResult(final Object payload) {
        LoginPurchaseLifecycleManager.handleResult((ActivityResultData) payload);
    }

    /**
     * Encodes the message into memory with the default encoder. An IOException is swallowed, and
     * whatever bytes were written before it are returned, possibly none.
     */
    @Override
    public Object apply(final Object payload) {
        final EncodableMessage message = (EncodableMessage) payload;
        final MessageEncoder encoder = Encoders.DEFAULT;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encoder.encode(message, out);
        } catch (final IOException ignored) {}
        return out.toByteArray();
    }

    /**
     * Selector 27 drives translationX, 28 drives translationY, and any other value scales X and Y
     * together. The animator must produce Float values, or the cast throws.
     */
    @Override
    public void animateView(final ValueAnimator valueAnimator, final View view) {
        switch (this.selector) {
            case 27: {
                view.setTranslationX(((Float) valueAnimator.getAnimatedValue()));
                break;
            }
            case 28: {
                view.setTranslationY(((Float) valueAnimator.getAnimatedValue()));
                break;
            }
            default: {
                final float scale = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
        }
    }

    /**
     * Only fixed corner sizes are replaced, by a clamped measure of the same size; any other
     * measure is returned as is.
     */
    @Override
    public CornerMeasure wrapFrame(final CornerMeasure frame) {
        int w = MaskableFrameLayout.w;
        if (frame instanceof FixedCornerMeasure) {
            return new ClampedCornerMeasure(((FixedCornerMeasure) frame).size);
        }
        return frame;
    }

    /**
     * Ignores the response: selector 2 reports 403 Forbidden and every other selector reports -1,
     * boxed as an Integer.
     */
    @Override
    public Object getStatusCode(final ResponseInfo response) {
        switch (this.selector) {
            case 2: {
                return HttpURLConnection.HTTP_FORBIDDEN;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Selector 6 converts issue media, 21 extracts an issue's title id, and any other selector
     * renders a table column as text.
     */
    @Override
    public Object convert(final Object arg) {
        switch (this.selector) {
            case 6: {
                return FetchCompleteIssueJob.convertMedia((IssueMedia) arg);
            }
            case 21: {
                return ((IssueInfo) arg).getTitleId();
            }
            default: {
                return ((IssuesTable.Column) arg).toString();
            }
        }
    }

    /**
     * Selector 4 treats the input as a Void success; every other selector forwards it to the
     * general result handler.
     */
    @Override
    public void invoke(final Object input) {
        switch (this.selector) {
            case 4: {
                FetchCompleteIssueJob.onSuccess((Void) input);
                break;
            }
            default: {
                FetchCompleteIssueJob.onResult(input);
                break;
            }
        }
    }

    @Override
    public void onButtonPressed(final Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Keeps only issues available offline; an element that is not an IssueInfo throws
     * ClassCastException.
     */
    @Override
    public boolean test(final Object target) {
        return ((IssueInfo) target).isAvailableOffline();
    }

    /**
     * Selector 0 takes the scheduled executor from ExecutorsRegistrar, 1 returns the main-thread
     * executor, and 11 and 14 to 18 delegate to the Firebase registrars. Every other selector
     * falls through to FirebaseSessionsRegistrar.b.
     */
    @Override
    public Object createComponent(final ComponentSource container) {
        switch (this.selector) {
            case 0: {
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            }
            case 1: {
                LazyValue lazy = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            }
            case 11: {
                return FirebaseInstallationsRegistrar.a(container);
            }
            case 14: {
                return FirebaseSessionsRegistrar.f(container);
            }
            case 15: {
                return FirebaseSessionsRegistrar.e(container);
            }
            case 16: {
                return FirebaseSessionsRegistrar.d(container);
            }
            case 17: {
                return FirebaseSessionsRegistrar.c(container);
            }
            case 18: {
                return FirebaseSessionsRegistrar.a(container);
            }
            default: {
                return FirebaseSessionsRegistrar.b(container);
            }
        }
    }
}
