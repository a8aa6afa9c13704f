/*
 * Binds the article list panel's rows into one layout per ArticleListItem kind, colouring text and
 * the selection indicator from the current DisplayMode at bind time. setItems redraws everything
 * only when the list changed or a refresh is forced, while setSelectedItemIndex redraws just the
 * two rows whose selection moved. A new display mode reaches only rows bound later, so recolouring
 * rows already shown needs a forced setItems.
 */
package se.synenia.media.reader.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.R
import se.synenia.media.reader.base.ui.font.PrenlyFont
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues

/** Rows of the article list side panel, coloured for the reader's display mode. */
class ArticleListAdapter(private val context: Context) : RecyclerView.Adapter<ArticleListAdapter.ItemViewHolder>() {
    private var items: List<ArticleListItem> = emptyList()
    private var displayMode = DisplayMode.NORMAL
    private val font = PrenlyFont.getDefaultFont(context)

    fun setItems(items: List<ArticleListItem>, forceUpdate: Boolean) {
        // Data class equality also compares the onClick lambdas, so a list built with new lambda
        // instances counts as changed.
        if (forceUpdate || items != this.items) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    fun setSelectedItemIndex(newIndex: Int, oldIndex: Int) {
        // isSelected is read from items at bind time, so the list must already mark the new row.
        notifyItemChanged(oldIndex)
        notifyItemChanged(newIndex)
    }

    fun setRenderSettingsValues(values: ReaderSettingsValues) {
        displayMode = values.displayMode
    }

    override fun getItemCount() = items.size

    /**
     * The layout resource id serves as the view type, so onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ArticleListItem.ArticleListItemArticle -> R.layout.listitem_article_list_article
        is ArticleListItem.ArticleListItemSummary -> R.layout.listitem_article_list_summary
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val foreground = displayMode.getColor(DisplayMode.ColorType.foregroundColor, context)
        holder.name.typeface = font
        holder.name.setTextColor(foreground)
        when (val item = items[position]) {
            is ArticleListItem.ArticleListItemArticle -> {
                holder.name.text = item.name
                holder.label!!.text = item.label
                holder.label.typeface = font
                holder.label.setTextColor(displayMode.getColor(DisplayMode.ColorType.articleListItemSectionTextColor, context))
                holder.indicator!!.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                holder.indicator.setBackgroundColor(displayMode.getColor(DisplayMode.ColorType.articleListItemSelectionIndicatorColor, context))
                // bindingAdapterPosition is read at click time, so the reported position follows
                // later moves of the row.
                holder.itemView.setOnClickListener { item.onClick(item.id, holder.bindingAdapterPosition) }
            }
            is ArticleListItem.ArticleListItemSummary -> holder.name.text = item.text
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every row layout needs this view; label and indicator are only used by article rows.
         */
        val name: TextView = view.findViewById<TextView>(R.id.article_list_item_name)!!
        val label: TextView? = view.findViewById<TextView>(R.id.article_list_item_label)
        val indicator: View? = view.findViewById<View>(R.id.article_list_item_indicator)
    }
}
