/*
 * Maps a few AndroidX and Timber types to local names and wraps two resource lookups, so call
 * sites avoid the compat classes.
 */
package unnamed

/** AndroidX and logging types under the names the Kotlin callers use. */
typealias LiveValue<T> = androidx.lifecycle.LiveData<T>
typealias MutableLiveValue<T> = androidx.lifecycle.MutableLiveData<T>
typealias IntentExtras = androidx.core.content.IntentCompat
typealias Logger = timber.log.Timber
typealias IconTintMenuItem = androidx.core.internal.view.SupportMenuItem

/**
 * Loads through AppCompatResources so vector drawables work on older API levels; returns null when
 * no drawable results.
 */
fun getDrawable2(context: android.content.Context, @androidx.annotation.DrawableRes id: Int): android.graphics.drawable.Drawable? =
    androidx.appcompat.content.res.AppCompatResources.getDrawable(context, id)

/**
 * Resolves the color through ContextCompat against this context.
 */
fun android.content.Context.resolveColor(@androidx.annotation.ColorRes id: Int): Int = androidx.core.content.ContextCompat.getColor(this, id)
