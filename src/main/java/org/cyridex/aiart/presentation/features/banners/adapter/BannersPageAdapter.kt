/*
 * Shows banner pages of two kinds in a RecyclerView, each kind with its own layout and view
 * holder. getItemViewType turns an entry's class into a HolderType number, and onCreateViewHolder
 * maps that number back to a holder. onBindViewHolder then casts the entry to the class that
 * holder expects. List updates go through DIFF_UTIL, which matches entries by class alone.
 */
package org.cyridex.aiart.presentation.features.banners.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.cyridex.aiart.presentation.features.banners.adapter.pages.IBannerPageEntry
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page046.BannerPage046
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page046.BannerPage046ViewHolder
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page057.BannerPage057
import org.cyridex.aiart.presentation.features.banners.adapter.pages.banner.page057.BannerPage057ViewHolder
import org.cyridex.aiart.presentation.features.banners.databinding.ListItemBanner046Binding
import org.cyridex.aiart.presentation.features.banners.databinding.ListItemBanner057Binding

class BannersPageAdapter : ListAdapter<IBannerPageEntry, RecyclerView.ViewHolder>(DIFF_UTIL) {
    override fun getItemViewType(position: Int): Int {
        val entry = getItem(position)
        return when (entry) {
            is BannerPage046 -> HolderType.BANNER_046.value
            is BannerPage057 -> HolderType.BANNER_057.value
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The casts hold because each holder class is created only for its own entry class's view
     * type. Any other holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerPage046ViewHolder -> {
                holder.bind(getItem(position) as BannerPage046)
            }

            is BannerPage057ViewHolder -> {
                holder.bind(getItem(position) as BannerPage057)
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (HolderType.valueOf(viewType)) {
            // Each holder receives only the root view of its newly inflated layout, which is not
            // attached to the parent.
            HolderType.BANNER_046 -> BannerPage046ViewHolder(
                ListItemBanner046Binding.inflate(inflater, parent, false).root
            )

            HolderType.BANNER_057 -> BannerPage057ViewHolder(
                ListItemBanner057Binding.inflate(inflater, parent, false).root
            )
        }
    }

    enum class HolderType(val value: Int) {
        /**
         * These numbers must stay distinct, since valueOf maps them back to entries.
         */
        BANNER_046(10046),
        BANNER_057(10057),
        ;

        companion object {
            fun valueOf(value: Int): HolderType {
                // This is a linear search, and first throws NoSuchElementException when no entry
                // has the number.
                return entries.first { it.value == value }
            }
        }
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<IBannerPageEntry>() {
            // Any two entries of the same page class count as one item, whatever their page. A
            // page change therefore shows as an update rather than a removal followed by an
            // insertion.
            override fun areItemsTheSame(oldItem: IBannerPageEntry, newItem: IBannerPageEntry): Boolean {
                val bothInstanceOfEntry046 = oldItem is BannerPage046 && newItem is BannerPage046
                val bothInstanceOfEntry057 = oldItem is BannerPage057 && newItem is BannerPage057

                return bothInstanceOfEntry046 || bothInstanceOfEntry057
            }

            // DiffUtil calls this only for same-item pairs, and equal page values mean no rebind
            // is needed.
            override fun areContentsTheSame(oldItem: IBannerPageEntry, newItem: IBannerPageEntry): Boolean {
                return when {
                    oldItem is BannerPage046 && newItem is BannerPage046 -> oldItem.page == newItem.page
                    oldItem is BannerPage057 && newItem is BannerPage057 -> oldItem.page == newItem.page
                    else -> false
                }
            }

            // DiffUtil calls this only when the contents differ, so the payload here is true.
            // onBindViewHolder ignores payloads, and RecyclerView's default payload bind passes
            // the call on to it.
            override fun getChangePayload(oldItem: IBannerPageEntry, newItem: IBannerPageEntry): Any? {
                return when {
                    oldItem is BannerPage046 && newItem is BannerPage046 -> oldItem.page != newItem.page
                    oldItem is BannerPage057 && newItem is BannerPage057 -> oldItem.page != newItem.page
                    else -> super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }
}
