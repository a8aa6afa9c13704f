/*
 * Shows the preferred-title picker, drawing the state of UserTitlePickerViewModel and sending it a
 * SelectTitle action for each tap. Two coroutines bound to the view lifecycle collect the view
 * model's state, which rebuilds every row, and its side effects: TitleSelected goes to the
 * listener and closes the picker, and ShowError shows a snackbar. The host sets the listener
 * through setOnTitleSelectedListener; it sits in a plain field, so a fragment recreated by the
 * system has none until it is set again.
 */
package se.synenia.media.reader.screens.usertitlepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenAction
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenState
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerSideEffect
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.prenly.domain.model.UserPreferredTitle

/**
 * Lets the reader pick a preferred title, as a dialog or in a container of the start page; the
 * pick is kept and reported to the listener, and the picker closes.
 */
class UserTitlePickerDialog : AppCompatDialogFragment() {
    fun interface OnTitleSelectedListener {
        fun onTitleSelected(titleCode: Int, title: String)
    }

    private val viewModel: UserTitlePickerViewModel by viewModel()
    private var onTitleSelectedListener: OnTitleSelectedListener? = null

    fun setOnTitleSelectedListener(listener: OnTitleSelectedListener?) {
        onTitleSelectedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_user_title_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The state flow gives its current value on collection, so the rows are drawn as soon as
        // the view exists.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.container.stateFlow.collect { render(view, it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.container.sideEffectFlow.collect {
                when (it) {
                    is UserTitlePickerSideEffect.TitleSelected -> {
                        onTitleSelectedListener?.onTitleSelected(it.titleId, it.titleName)
                        // With no listener set, the picker still closes after a successful pick.
                        close()
                    }
                    is UserTitlePickerSideEffect.ShowError -> SnackBarHelper.showSnackBar(it.message)
                }
            }
        }
    }

    private fun render(view: View, state: UserTitlePickerScreenState) {
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.user_title_list)
        val grid = ViewCompat.requireViewById<GridLayout>(view, R.id.user_title_grid)
        val display = state.display
        // Exactly one container is shown: the grid for a Grid display, and the list for any other,
        // List being the default.
        list.visibility = if (display is UserPreferredTitle.Grid) View.GONE else View.VISIBLE
        grid.visibility = if (display is UserPreferredTitle.Grid) View.VISIBLE else View.GONE
        val parent: ViewGroup = if (display is UserPreferredTitle.Grid) grid else list
        // Rows are rebuilt from scratch on every state, so the old ones must go first.
        parent.removeAllViews()
        for (title in state.titles) {
            val item = layoutInflater.inflate(R.layout.listitem_user_title, parent, false) as TextView
            // A grid without names shows blank tiles, but the content description still carries
            // the name for screen readers.
            item.text = if (display is UserPreferredTitle.Grid && !display.showTitleName) "" else title.name
            item.contentDescription = title.name
            item.isSelected = title.id == state.selectedTitleId
            // While a save runs, every row is disabled, so a second tap can't start another save.
            item.isEnabled = !state.saving
            item.setOnClickListener { viewModel.sendAction(UserTitlePickerScreenAction.SelectTitle(title)) }
            parent.addView(item)
        }
    }

    /** A dialog is dismissed; a picker in a container is removed. */
    private fun close() {
        // showsDialog is true when the picker is shown as a dialog; when embedded, it removes
        // itself through its parent's manager. Both paths allow state loss, so a pick that lands
        // after state is saved still closes it.
        if (showsDialog) dismissAllowingStateLoss() else parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
