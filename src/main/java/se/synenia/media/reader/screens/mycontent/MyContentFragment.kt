package se.synenia.media.reader.screens.mycontent

import android.os.Bundle
import android.view.View
import autodispose2.autoDispose
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentMyContentBinding
import se.synenia.media.reader.fragment.TopBarLabelFragment
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedFragment
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesFragment
import se.synenia.media.reader.utils.Preferences

/** The my content tab: the downloaded issues and, when the app config turns favourites on, the favourite titles. */
class MyContentFragment : TopBarLabelFragment(R.layout.fragment_my_content) {
    private val viewModel: MyContentViewModel by viewModel()
    private var binding: FragmentMyContentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMyContentBinding.bind(view).also { binding = it }
        binding.myContentTopBar.apply {
            setBackgroundColor(Preferences.getTopbarColor(context))
            setTextColor(Preferences.getTopbarTextColor(context))
            text = getFragmentLabel(R.string.tab_title_my_content)
        }
        binding.myContentTabs.addTab(binding.myContentTabs.newTab().setText(R.string.downloaded))
        binding.myContentTabs.addOnTabSelectedListener(TabSelectListener { tab -> showTab(tab.position) })
        if (savedInstanceState == null) {
            showTab(TAB_DOWNLOADED)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.favoritesEnabledStream
            .autoDispose(lifecycleScopeProvider)
            .subscribe { enabled -> binding?.let { setFavoritesTab(it.myContentTabs, enabled) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setFavoritesTab(tabs: TabLayout, enabled: Boolean) {
        if (enabled && tabs.tabCount == 1) {
            tabs.addTab(tabs.newTab().setText(R.string.favorites), false)
        } else if (!enabled && tabs.tabCount > 1) {
            tabs.getTabAt(TAB_DOWNLOADED)?.select()
            tabs.removeTabAt(TAB_FAVORITES)
        }
    }

    private fun showTab(position: Int) {
        childFragmentManager.beginTransaction()
            .replace(R.id.my_content_container, if (position == TAB_FAVORITES) FavoritesFragment() else DownloadedFragment())
            .commit()
    }

    companion object {
        private const val TAB_DOWNLOADED = 0
        private const val TAB_FAVORITES = 1

        fun newInstance(fragmentLabel: String?) = MyContentFragment().apply { labelParam = fragmentLabel }
    }
}
