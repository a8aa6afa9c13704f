/*
 * Reuses one object for three jobs chosen by the constructor: wrapping an Android Paint, acting as
 * a single shared queue for IPC requests, and computing keyframe animation values. The four fields
 * change meaning with the job: target is the Paint, the application Context or the keyframe map;
 * mode is the blend mode, a duration in milliseconds or a source index; the two slots hold the
 * shader and color filter, the executor and current connection, or reusable value and velocity
 * vectors. Call only the methods that match how the instance was built, because each casts the
 * fields to its own types.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.Log;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;
import com.google.android.gms.tasks.Task;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// Shared holder used as a paint wrapper, a messenger IPC client and a keyframe-based duration spec.
public final class AndroidPaint implements VectorizedDurationBasedAnimationSpec {
    /**
     * Final, so an instance keeps the Paint, Context or keyframe map it was built with; every use
     * casts it back to that type.
     */
    public final Object target;
    public int mode;
    public Object firstSlot;
    public Object secondSlot;
    /**
     * Created by getInstance on its first call and guarded by the class lock that static
     * synchronized method takes.
     */
    public static AndroidPaint instance;

    /**
     * The first argument becomes mode, which getSourceName maps to a source label; the other three
     * fill target and the two slots unchanged.
     */
    public AndroidPaint(int polarity, Object sourceValue, Object inverted, Object dupList) {
        this.target = sourceValue;
        this.mode = polarity;
        this.firstSlot = inverted;
        this.secondSlot = dupList;
    }

    /**
     * Synchronized on this instance so callers always offer to one current connection. If the
     * connection in secondSlot refuses the request, a new IpcConnection replaces it and takes the
     * request. The returned task comes from the request's own completion field, not from the
     * connection.
     */
    public synchronized Task enqueue(IpcRequest request) {
        IpcConnection managedList;
        // Level 3 is Log.DEBUG, so the request string is only built when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        if (!((IpcConnection) this.secondSlot).offer(request)) {
            managedList = new IpcConnection(this);
            this.secondSlot = managedList;
            managedList.offer(request);
        }
        return request.completion.task;
    }

    /**
     * Builds the instance on the first call only; later calls ignore their context and return the
     * same object. The executor has one thread from NamedThreadFactory and is wrapped so callers
     * cannot reconfigure it.
     */
    public static synchronized AndroidPaint getInstance(Context context) {
        if (AndroidPaint.instance == null) {
            AndroidPaint.instance = new AndroidPaint(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return AndroidPaint.instance;
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    /**
     * Maps an alpha fraction to 0 to 255 with round-half-even; e.g. 0.5 gives 127.5, which rounds
     * to 128. Values outside 0 to 1 are passed on unclamped.
     */
    public void setAlpha2(float alpha) {
        Paint paint = (Paint)this.target;
        paint.setAlpha(((int)(float)Math.rint(alpha * 255.0f)));
    }

    /**
     * mode holds the last blend mode applied, starting at 3 from the Paint constructor, so a value
     * UiHelpers.sameBlendMode matches returns early without touching the Paint. API 29 and later
     * use BlendModeHelper; older versions fall back to a Porter-Duff transfer mode.
     */
    public void setBlendMode(int blendMode) {
        if(UiHelpers.sameBlendMode(this.mode, blendMode)) {
            return;
        }

        this.mode = blendMode;
        boolean useBlendModeApi = Build.VERSION.SDK_INT >= 29;
        Paint paint = (Paint)this.target;
        if(useBlendModeApi) {
            BlendModeHelper.INSTANCE.setBlendMode(paint, blendMode);
            return;
        }

        paint.setXfermode(new PorterDuffXfermode(PaintHelpers.toPorterDuffMode(blendMode)));
    }

    /**
     * For keyframe specs this is the duration passed to the constructor.
     */
    @Override
    public int getDurationMillis() {
        return this.mode;
    }

    /**
     * Clamps play time to 0 through the duration in milliseconds and returns vel0 unchanged at
     * time 0.
     */
    @Override
    public AnimationVector getVelocityFromNanos(long timeNs, AnimationVector start, AnimationVector end, AnimationVector vel0) {
        long playTimeMs = RangesKt.coerceIn(timeNs / 1000000L - 0L, 0L, ((long)this.mode));
        if(playTimeMs <= 0L) {
            return vel0;
        }

        // Velocity is a one-millisecond finite difference scaled by 1000 to units per second; note
        // the operand order is current minus previous.
        AnimationVector previousSample = this.getValueFromNanos((playTimeMs - 1L) * 1000000L, start, end, vel0);
        // Copies the earlier sample into a new vector because getValueFromNanos may return its
        // shared firstSlot buffer, which the next call overwrites.
        AnimationVector previous = start.newVector$animation_core_release();
        for(int i = 0; i < previousSample.getSize$animation_core_release(); ++i) {
            previous.set$animation_core_release(i, previousSample.get$animation_core_release(i));
        }
        AnimationVector current = this.getValueFromNanos(playTimeMs * 1000000L, start, end, vel0);
        // Both buffers are allocated once, shaped like start, and reused by later calls.
        if(((AnimationVector)this.firstSlot) == null) {
            this.firstSlot = start.newVector$animation_core_release();
            this.secondSlot = start.newVector$animation_core_release();
        }

        int size = previous.getSize$animation_core_release();
        for(int i = 0; i < size; ++i) {
            AnimationVector velocityVector = (AnimationVector)this.secondSlot;
            if(velocityVector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }
            // E.g. values 10 at 499 ms and 10.5 at 500 ms give 500 units per second.
            velocityVector.set$animation_core_release(i, (current.get$animation_core_release(i) - previous.get$animation_core_release(i)) * 1000.0f);
        }

        AnimationVector velocityVector = (AnimationVector)this.secondSlot;
        if(velocityVector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }

        // The result is the shared secondSlot buffer, overwritten by the next velocity call.
        return velocityVector;
    }

    @Override
    public int getDelayMillis() {
        return 0;
    }

    /**
     * Converts a packed color long to an ARGB int with android.graphics.Color.toArgb before
     * setting it.
     */
    public void setColor2(long color) {
        int argb = android.graphics.Color.toArgb(color);
        ((Paint)this.target).setColor(argb);
    }

    /**
     * Keeps the Compose filter in secondSlot and passes its native form to the Paint; null clears
     * the Paint's filter.
     */
    public void setColorFilter2(androidx.compose.ui.graphics.ColorFilter colorFilter) {
        this.secondSlot = colorFilter;
        ColorFilter filter = null;
        if(colorFilter != null) {
            filter = colorFilter.getNativeColorFilter$ui_graphics_release();
        }

        ((Paint)this.target).setColorFilter(filter);
    }

    /**
     * Keeps the shader in firstSlot as well as on the Paint; null clears it.
     */
    public void setShader2(Shader value) {
        this.firstSlot = value;
        ((Paint)this.target).setShader(value);
    }

    /**
     * 2 maps to SQUARE, 1 to ROUND, and 0 or any other value to BUTT.
     */
    public void setStrokeCap2(int strokeCap) {
        Paint.Cap cap = PaintHelpers.sameStrokeCap(strokeCap, 2) ? Paint.Cap.SQUARE : (PaintHelpers.sameStrokeCap(strokeCap, 1) ? Paint.Cap.ROUND : (PaintHelpers.sameStrokeCap(strokeCap, 0) ? Paint.Cap.BUTT : Paint.Cap.BUTT));
        ((Paint)this.target).setStrokeCap(cap);
    }

    /**
     * 0 maps to MITER, 1 to ROUND, 2 to BEVEL; any other value falls back to MITER.
     */
    public void setStrokeJoin2(int strokeJoin) {
        Paint.Join join = strokeJoin == 0 ? Paint.Join.MITER : (strokeJoin == 2 ? Paint.Join.BEVEL : (strokeJoin == 1 ? Paint.Join.ROUND : Paint.Join.MITER));
        ((Paint)this.target).setStrokeJoin(join);
    }

    /**
     * 1 selects STROKE; every other index, including 0, selects FILL.
     */
    public void setStyle2(int index) {
        Paint.Style style = index == 1 ? Paint.Style.STROKE : Paint.Style.FILL;
        ((Paint)this.target).setStyle(style);
    }

    /**
     * Keyframes are keyed by millisecond time and paired with their value and the easing that
     * applies after them.
     */
    @Override
    public AnimationVector getValueFromNanos(long timeNs, AnimationVector start, AnimationVector end, AnimationVector vel0) {
        int durationMs = this.mode;
        int playTimeMs = ((int)RangesKt.coerceIn((timeNs / 1000000L - 0L), 0L, ((long)durationMs)));
        LinkedHashMap keyframes = (LinkedHashMap)this.target;
        // containsKey boxes playTimeMs as an Integer, so exact hits need Integer keys; a hit
        // returns the keyframe's own vector, not the buffer.
        if(keyframes.containsKey(playTimeMs)) {
            return (AnimationVector)((Pair)MapsKt.getValue(keyframes, playTimeMs)).getFirst();
        }
        else if(playTimeMs >= durationMs) {
            return end;
        }
        else if(playTimeMs <= 0) {
            return start;
        }
        else {
            // Defaults bracket the whole run: time 0 with start and linear easing, and the
            // duration with end.
            Easing easing = EasingKt.getLinearEasing();
            Iterator iterator = keyframes.entrySet().iterator();
            int endTime = durationMs;
            int startTime = 0;
            AnimationVector startValue = start;
            AnimationVector endValue = end;
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                int time = ((Number)entry.getKey()).intValue();
                Pair keyframe = (Pair)entry.getValue();
                // Keeps the latest keyframe before the play time as the lower bracket, with its
                // easing, and the earliest one after as the upper bracket, whatever the map's
                // order.
                if(playTimeMs > time && time >= startTime) {
                    startTime = time;
                    easing = (Easing)keyframe.getSecond();
                    startValue = (AnimationVector)keyframe.getFirst();
                }
                else if(playTimeMs < time && time <= endTime) {
                    endTime = time;
                    endValue = (AnimationVector)keyframe.getFirst();
                }
            }

            // The span is never zero here, since startTime < playTimeMs < endTime. E.g. duration
            // 1000, start 0, end 10, one linear keyframe at 400 with value 2, and play time 700
            // give fraction 300/600 = 0.5 and value 0.5*10 + 0.5*2 = 6.
            float fraction = easing.transform(((float)(playTimeMs - startTime)) / ((float)(endTime - startTime)));
            if(((AnimationVector)this.firstSlot) == null) {
                this.firstSlot = start.newVector$animation_core_release();
                this.secondSlot = start.newVector$animation_core_release();
            }

            int size = startValue.getSize$animation_core_release();
            for(int i = 0; i < size; ++i) {
                AnimationVector valueVector = (AnimationVector)this.firstSlot;
                if(valueVector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                    throw null;
                }
                float from = startValue.get$animation_core_release(i);
                float to = endValue.get$animation_core_release(i);
                TwoWayConverter converter = VectorConverters.FLOAT;
                // Linear blend from the lower to the upper bracket value, written into the reused
                // firstSlot buffer.
                valueVector.set$animation_core_release(i, to * fraction + (1 - fraction) * from);
            }

            AnimationVector valueVector = (AnimationVector)this.firstSlot;
            if(valueVector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }

            return valueVector;
        }
    }

    /**
     * Maps mode 0, 1 and 2 to a source label; any other mode throws IllegalStateException.
     */
    public String getSourceName() {
        String sourceName;
        switch(this.mode) {
            case 0: {
                sourceName = "Network";
                return sourceName;
            }
            case 1: {
                sourceName = "Saved file on disk";
                return sourceName;
            }
            case 2: {
                sourceName = "Default resource";
                return sourceName;
            }
        }

        throw new IllegalStateException("Resource source is unknown.");
    }

    /**
     * Velocity at the full duration, computed through getVelocityFromNanos.
     */
    @Override
    public AnimationVector getEndVelocity(AnimationVector start, AnimationVector end, AnimationVector vel0) {
        return this.getVelocityFromNanos(this.getDurationNanos(start, end, vel0), start, end, vel0);
    }

    /**
     * Starts with one IpcConnection in secondSlot and the executor in firstSlot; holding the
     * application context keeps the shared instance from tying itself to a shorter-lived Context.
     */
    public AndroidPaint(Context context, final ScheduledExecutorService executor) {
        super();
        this.secondSlot = new IpcConnection(this);
        this.mode = 1;
        this.firstSlot = executor;
        this.target = context.getApplicationContext();
    }

    /**
     * Converts the millisecond duration to nanoseconds; getDelayMillis is 0, so this covers the
     * whole run.
     */
    @Override
    public long getDurationNanos(AnimationVector start, AnimationVector end, AnimationVector vel0) {
        return ((long)this.getDurationMillis()) * 1000000L;
    }

    /**
     * Starts mode at 3 so setBlendMode has a current value to compare against; both slots begin
     * null.
     */
    public AndroidPaint(Paint paint) {
        this.target = paint;
        this.mode = 3;
    }

    /**
     * steps maps millisecond times to Pair(value vector, easing); duration is in milliseconds and
     * also bounds the play time.
     */
    public AndroidPaint(LinkedHashMap steps, int duration) {
        this.target = steps;
        this.mode = duration;
    }
}
