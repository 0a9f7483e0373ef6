/*
 * Shows suggested words through a ListAdapter. submitList diffs each new list against the old one
 * and updates only the rows that changed. Each row shows the word's text and passes the whole item
 * to the callback when tapped.
 */
package org.cyridex.aiart.input_prompt.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.cyridex.aiart.input_prompt.GreatTagUi
import org.cyridex.aiart.input_prompt.databinding.ListItemGreatTagBinding
import org.cyridex.aiart.presentation.uikit.util.extensions.toCharSequence

/** The suggested words under the prompt; a tap hands on the word. */
class GreatTagsAdapter(
    private val onItemClicked: (GreatTagUi) -> Unit,
) : ListAdapter<GreatTagUi, GreatTagsAdapter.ViewHolder>(DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemGreatTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // The TextUi is resolved against the row's own context at bind time, so the text
            // follows that context's resources and locale.
            tvTitle.text = item.text.toCharSequence(root.context)
            // The listener captures the item bound at this moment, and each rebind replaces it, so
            // a recycled row always reports the item it now shows.
            root.setOnClickListener { onItemClicked(item) }
        }
    }

    class ViewHolder(val binding: ListItemGreatTagBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<GreatTagUi>() {
            // Items are matched by their text, not by id. Two entries with equal text count as the
            // same row, and a changed id with unchanged text is handled as a content change of
            // that row.
            override fun areItemsTheSame(oldItem: GreatTagUi, newItem: GreatTagUi) = oldItem.text == newItem.text
            override fun areContentsTheSame(oldItem: GreatTagUi, newItem: GreatTagUi) = oldItem == newItem
        }
    }
}
