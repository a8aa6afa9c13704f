/*
 * Turns the config's start page tabs into the app's tab model, with a type, a fallback title
 * string and an icon drawable for each. The type is matched to the domain tab type by enum name.
 * The icon is found at runtime as a drawable resource by name. A web tab's settings are copied
 * into a Parcelable so they can travel in fragment arguments, and its write and read order must
 * match field for field.
 */
package se.synenia.media.reader.screens.startpage.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import se.synenia.media.reader.base.R
import se.synenia.prenly.domain.model.startpage.TabPage as DomainTabPage

/** A tab of the start page as the tab bar and the pager show it. */
data class TabPage(
    val id: String,
    val type: TabPageType,
    val name: String?,
    @StringRes val fallbackNameResourceId: Int,
    @DrawableRes val icon: Int,
    val customTabProperties: CustomTabProperties?,
) {
    /**
     * These names must match the domain tab types' names, because valueOf throws
     * IllegalArgumentException for a name missing here.
     */
    enum class TabPageType { START, ARCHIVE, MY_CONTENT, TITLE_PAGE, PODCASTS, SETTINGS, CUSTOM }

    /** What a web tab loads and shows; it travels in the web fragment's arguments. */
    data class CustomTabProperties(
        val extraHttpHeaders: List<String>,
        val url: String,
        val showBrowserNavigator: Boolean,
        val enableJsBridge: Boolean,
    ) : Parcelable {
        /**
         * 0 because the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * Written in the order headers, url, navigator flag, JS bridge flag, with each flag as 1
         * or 0. createFromParcel reads in the same order, so reordering one side breaks the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(extraHttpHeaders)
            dest.writeString(url)
            dest.writeInt(if (showBrowserNavigator) 1 else 0)
            dest.writeInt(if (enableJsBridge) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CustomTabProperties> {
                // A null header list reads back as empty. Since url is non-null it is always
                // written as a string, so the !! read holds for parcels written above. Any flag
                // other than 1 reads as false.
                override fun createFromParcel(source: Parcel) = CustomTabProperties(
                    source.createStringArrayList().orEmpty(), source.readString()!!, source.readInt() == 1, source.readInt() == 1,
                )

                override fun newArray(size: Int) = arrayOfNulls<CustomTabProperties>(size)
            }
        }
    }
}

/** The config's tabs for the screens; icons are the drawables named ic_tab_<icon name>. */
fun startPageTabPagesFromDomainModels(tabPages: List<DomainTabPage>, context: Context): List<TabPage> = tabPages.map {
    // Throws for a domain type with no same-named entry, which fails the whole list.
    val type = TabPage.TabPageType.valueOf(it.type.name)
    TabPage(
        it.id, type, it.name, fallbackName(type), icon(it.icon, context),
        it.customTabProperties?.run { TabPage.CustomTabProperties(extraHttpHeaders, url, showBrowserNavigator, enableJsBridge) },
    )
}

/**
 * The when is exhaustive, so adding a TabPageType requires a fallback title here before the code
 * compiles.
 */
private fun fallbackName(type: TabPage.TabPageType) = when (type) {
    TabPage.TabPageType.START -> R.string.tab_title_home
    TabPage.TabPageType.ARCHIVE -> R.string.tab_title_archive
    TabPage.TabPageType.MY_CONTENT -> R.string.tab_title_my_content
    TabPage.TabPageType.TITLE_PAGE -> R.string.tab_title_titles_overview
    TabPage.TabPageType.PODCASTS -> R.string.tab_title_podcasts
    TabPage.TabPageType.SETTINGS -> R.string.tab_title_settings
    TabPage.TabPageType.CUSTOM -> R.string.tab_title_custom
}

/** A custom icon without a drawable of its name shows its fallback icon; a predefined one without a drawable, ic_tab_unknown. */
private fun icon(icon: DomainTabPage.Icon, context: Context): Int = when (icon) {
    is DomainTabPage.Icon.Predefined -> drawable(context, "ic_tab_" + icon.name.lowercase()).takeIf { it != 0 } ?: drawable(context, "ic_tab_unknown")
    is DomainTabPage.Icon.Custom -> drawable(context, icon.drawableResName).takeIf { it != 0 } ?: icon(icon.fallbackIcon, context)
}

/**
 * getIdentifier returns 0 when the package has no drawable of that name, which is what the takeIf
 * checks in icon test for.
 */
private fun drawable(context: Context, name: String) = context.resources.getIdentifier(name, "drawable", context.packageName)
