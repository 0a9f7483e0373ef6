/*
 * Shows a debug list of HTML banner entries grouped under section headers, built from a flat list
 * of HtmlDebugItemUi where each Header starts a group. ListAdapter diffs each submitted list and
 * maps each subclass to a view type, then to its own binding and view holder. The header's open
 * button and each Item row's click are passed back through the two constructor callbacks. Precache
 * rows show status only and take no clicks. Every row but the last of its group shows a divider.
 */
package org.cyridex.aiart.app.view.debug.html_banner

import ai.generated.art.maker.image.picture.photo.generator.painting.databinding.ItemHtmlBannerDebugHeaderBinding
import ai.generated.art.maker.image.picture.photo.generator.painting.databinding.ItemHtmlBannerDebugItemBinding
import ai.generated.art.maker.image.picture.photo.generator.painting.databinding.ItemHtmlBannerDebugItemPrecacheBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * onItemClicked receives the Item bound to the tapped row; onOpenBannerClicked receives the
 * section type of the header whose open button was tapped.
 */
class HtmlBannerDebugAdapter(
    private val onItemClicked: (item: HtmlDebugItemUi.Item) -> Unit,
    private val onOpenBannerClicked: (type: HtmlDebugItemType) -> Unit,
) : ListAdapter<HtmlDebugItemUi, RecyclerView.ViewHolder>(diff) {

    companion object {
        /**
         * These ints link getItemViewType to onCreateViewHolder, so each value must stay distinct
         * and be handled in both places.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ITEM_PRECACHED = 2

        private val diff = object : DiffUtil.ItemCallback<HtmlDebugItemUi>() {
            override fun areContentsTheSame(oldItem: HtmlDebugItemUi, newItem: HtmlDebugItemUi): Boolean {
                return oldItem == newItem
            }

            // Any two entries of the same subclass count as the same item here, so DiffUtil
            // decides change versus no change through areContentsTheSame, which uses equals on the
            // whole entry.
            override fun areItemsTheSame(oldItem: HtmlDebugItemUi, newItem: HtmlDebugItemUi): Boolean {
                return (oldItem is HtmlDebugItemUi.Item && newItem is HtmlDebugItemUi.Item) ||
                    (oldItem is HtmlDebugItemUi.Header && newItem is HtmlDebugItemUi.Header) ||
                    (oldItem is HtmlDebugItemUi.PrecacheItem && newItem is HtmlDebugItemUi.PrecacheItem)
            }
        }
    }

    /**
     * A row ends its group when it is the last row or the next row is a Header. For example, in
     * [Header, Item, Item, Header, PrecacheItem], position 1 gives false, while positions 2 and 4
     * give true.
     */
    private fun isLastInGroup(position: Int) = position == itemCount - 1 || getItem(position + 1) is HtmlDebugItemUi.Header

    /**
     * The when has no else branch, so a new HtmlDebugItemUi subclass needs a view type added here
     * before this compiles.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is HtmlDebugItemUi.Header -> VIEW_TYPE_HEADER
        is HtmlDebugItemUi.Item -> VIEW_TYPE_ITEM
        is HtmlDebugItemUi.PrecacheItem -> VIEW_TYPE_ITEM_PRECACHED
    }

    /**
     * The casts below hold only because onCreateViewHolder built each holder from the view type
     * that getItemViewType gave for the same entry kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HtmlDebugItemUi.Header -> {
                val header = holder as HeaderViewHolder
                header.bind(item)
            }

            is HtmlDebugItemUi.Item -> {
                val bannerItem = holder as ItemViewHolder
                bannerItem.bind(item, isLastInGroup = isLastInGroup(position))
            }

            is HtmlDebugItemUi.PrecacheItem -> {
                val bannerItem = holder as PrecacheItemViewHolder
                bannerItem.bind(item, isLastInGroup = isLastInGroup(position))
            }
        }
    }

    /**
     * Any view type other than the three constants throws IllegalArgumentException rather than
     * returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemHtmlBannerDebugHeaderBinding.inflate(layoutInflater, parent, false)

                HeaderViewHolder(
                    binding = binding,
                    onOpenBannerClicked = onOpenBannerClicked,
                )
            }

            VIEW_TYPE_ITEM -> {
                val binding = ItemHtmlBannerDebugItemBinding.inflate(layoutInflater, parent, false)

                ItemViewHolder(
                    binding = binding,
                    onItemClicked = onItemClicked,
                )
            }

            VIEW_TYPE_ITEM_PRECACHED -> {
                val binding = ItemHtmlBannerDebugItemPrecacheBinding.inflate(layoutInflater, parent, false)

                PrecacheItemViewHolder(binding = binding)
            }

            else -> throw IllegalArgumentException("Wrong viewType $viewType")
        }
    }

    class HeaderViewHolder(
        private val binding: ItemHtmlBannerDebugHeaderBinding,
        private val onOpenBannerClicked: (type: HtmlDebugItemType) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HtmlDebugItemUi.Header) {
            binding.title.setText(item.text)
            // The open button is hidden for the PRECACHE section, which has no banner screen to
            // open.
            binding.open.isVisible = item.type != HtmlDebugItemType.PRECACHE

            // The listener is set again on every bind, so a recycled holder reports the type of
            // the header it shows now, not an earlier one.
            binding.open.setOnClickListener {
                onOpenBannerClicked(item.type)
            }
        }
    }

    class ItemViewHolder(
        private val binding: ItemHtmlBannerDebugItemBinding,
        private val onItemClicked: (item: HtmlDebugItemUi.Item) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The radio button only shows item.selected; tapping the row calls onItemClicked and
         * leaves the checked state to the next submitted list.
         */
        fun bind(item: HtmlDebugItemUi.Item, isLastInGroup: Boolean) {
            binding.url.setText(item.url)
            binding.ratio.setText(item.ratio.toString())
            binding.radioButton.isChecked = item.selected
            binding.divider.isVisible = !isLastInGroup

            binding.root.setOnClickListener {
                onItemClicked(item)
            }
        }
    }

    /**
     * No click callback is passed in, so precache rows do not react to taps.
     */
    class PrecacheItemViewHolder(
        private val binding: ItemHtmlBannerDebugItemPrecacheBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HtmlDebugItemUi.PrecacheItem, isLastInGroup: Boolean) {
            binding.url.setText(item.url)
            binding.status.setText("isPracached=${item.isPrecached}")
            binding.divider.isVisible = !isLastInGroup
        }
    }
}
