/*
 * Builds the consent dialog's views in code inside one vertical layout wrapped in a scroll view.
 * It switches between an intro page and a settings page by clearing that layout and filling it
 * again. The texts come from the PrenlyCmp config. Each purpose text whose id maps to a
 * Cmp.Purpose gets a checkbox on the settings page. Every button either switches page or calls
 * save, which dismisses the dialog before handing the chosen purposes to onSave.
 */
package se.synenia.media.reader.consentmanagement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import se.synenia.media.reader.base.R
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

/**
 * The app's own consent dialog. The intro page offers accept all, accept the required purposes only,
 * or the settings page, where each purpose of the config has its own box (the mandatory ones checked
 * and fixed). Every choice closes the dialog and goes to onSave.
 */
class PrenlyCmpSettingsDialog(
    context: Context,
    private val cmp: PrenlyCmp,
    private val granted: Set<Cmp.Purpose>,
    private val intro: Boolean,
    private val onSave: (Set<Cmp.Purpose>) -> Unit,
) : Dialog(context) {
    /**
     * Holds every page's views; showIntro and showSettings clear it before adding theirs, so only
     * one page shows at a time.
     */
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }

    init {
        // The back key and outside taps don't close the dialog, so it ends only through a button
        // that calls save.
        setCancelable(false)
        setContentView(ScrollView(context).apply { addView(content) })
        if (intro) showIntro() else showSettings()
    }

    private fun showIntro() {
        content.removeAllViews()
        addTexts(cmp.config.texts.introduction)
        addButton(R.string.cmp_button_approve_all) { save(Cmp.Purpose.entries.toSet()) }
        // Passes the empty set, so onSave gets no purposes from this button, not even mandatory
        // ones.
        addButton(R.string.cmp_button_approve_required) { save(emptySet()) }
        addButton(R.string.cmp_button_settings) { showSettings() }
    }

    private fun showSettings() {
        content.removeAllViews()
        addTexts(cmp.config.texts.customSettings)
        // A purpose text whose id has no Cmp.Purpose gets no box and drops out of the list.
        val boxes = cmp.config.texts.purposes.mapNotNull { text ->
            val purpose = Cmp.Purpose.byId(text.id) ?: return@mapNotNull null
            content.addView(CheckBox(context).apply {
                this.text = text.heading
                isChecked = purpose.mandatory || purpose in granted
                isEnabled = !purpose.mandatory
            })
            content.addView(html(text.descriptionHtml))
            // The checkbox was added just before the description view, so it is second from the
            // end; with five children, for example, it is at index 3.
            purpose to content.getChildAt(content.childCount - 2) as CheckBox
        }
        // Mandatory boxes are checked and can't be unchecked, so they are always in the set; for
        // example, boxes A (mandatory), B checked and C unchecked give {A, B}.
        addButton(R.string.cmp_button_approve_selected) { save(boxes.filter { it.second.isChecked }.map { it.first }.toSet()) }
        addButton(R.string.cmp_button_approve_all) { save(Cmp.Purpose.entries.toSet()) }
    }

    private fun addTexts(texts: PrenlyCmp.Config.PrenlyCmpTextComponent) {
        content.addView(TextView(context).apply { text = texts.heading; textSize = 20f })
        content.addView(html(texts.descriptionHtml))
    }

    private fun html(source: String) = TextView(context).apply { text = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT) }

    private fun addButton(label: Int, action: () -> Unit) {
        content.addView(Button(context).apply { setText(label); setOnClickListener { action() } })
    }

    private fun save(purposes: Set<Cmp.Purpose>) {
        // Dismisses first, so onSave runs with the dialog already closed.
        dismiss()
        onSave(purposes)
    }
}
