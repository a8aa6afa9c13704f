package se.synenia.media.reader.screens.mycontent.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import autodispose2.autoDispose
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentFavoritesBinding
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.prenly.domain.model.Title

/** The my content favourites tab: the favourite titles to remove, the other titles to add. */
class FavoritesFragment : BaseFragment(R.layout.fragment_favorites) {
    private val viewModel: FavoritesViewModel by viewModel()
    private var binding: FragmentFavoritesBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFavoritesBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        viewModel.favoritesStream
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(lifecycleScopeProvider)
            .subscribe { state -> binding?.let { show(it, state) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun show(binding: FragmentFavoritesBinding, state: FavoritesViewModel.FavoritesState) {
        binding.noFavoritesView.isVisible = state.favorites.isEmpty()
        fillList(binding.favoritesList, state.favorites, R.string.remove_favorite) { viewModel.removeFavorite(it.id) }
        fillList(binding.otherTitlesList, state.others, R.string.add_favorite) { viewModel.addFavorite(it.id) }
    }

    private fun fillList(list: LinearLayout, titles: List<Title>, action: Int, onAction: (Title) -> Unit) {
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        for (title in titles) {
            val row = inflater.inflate(R.layout.item_favorite_title, list, false)
            row.findViewById<TextView>(R.id.favorite_title_name)!!.text = title.name
            row.findViewById<TextView>(R.id.favorite_title_action)!!.apply {
                setText(action)
                setOnClickListener { onAction(title) }
            }
            list.addView(row)
        }
    }
}
