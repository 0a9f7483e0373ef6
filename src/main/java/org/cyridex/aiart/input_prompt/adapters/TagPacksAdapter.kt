/*
 * Shows tag packs, each with a cover, title and selection mark, and passes the tapped pack's id
 * on. Lists are diffed by pack id through ListAdapter. The nested item decoration adds the spacing
 * after each pack.
 */
package org.cyridex.aiart.input_prompt.adapters

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import org.cyridex.aiart.input_prompt.TagPackUi
import org.cyridex.aiart.input_prompt.databinding.ListItemTagPackBinding
import org.cyridex.aiart.presentation.uikit.util.extensions.toCharSequence
import org.cyridex.aiart.presentation.uikit.util.toPath

/** The tag packs row; a tap hands on the pack's id. */
class TagPacksAdapter(
    private val onItemClicked: (String) -> Unit,
) : ListAdapter<TagPackUi, TagPacksAdapter.ViewHolder>(DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemTagPackBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvTitle.text = item.title.toCharSequence(root.context)
            // Coil loads the cover from the local image's path and cancels any earlier request
            // still loading into the same recycled ImageView.
            ivCover.load(item.imageLocal.toPath())
            // The mark's visibility is set both ways on every bind, so a recycled row never keeps
            // the previous pack's check mark.
            ivSelected.isVisible = item.selected
            root.setOnClickListener { onItemClicked(item.id) }
        }
    }

    class ViewHolder(val binding: ListItemTagPackBinding) : RecyclerView.ViewHolder(binding.root)

    /** The gap between two packs. */
    class TagPacksItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * 8 dp converted to pixels and truncated. At a density of 2.75 this gives 22 px.
         */
        private val space = (8 * context.resources.displayMetrics.density).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the right side is set, so every pack, the last one included, gets the gap after
            // it, and the first pack has none before it.
            outRect.right = space
        }
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<TagPackUi>() {
            // Matching by id lets a selection change on the same pack count as a content change,
            // so that row is rebound in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: TagPackUi, newItem: TagPackUi) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TagPackUi, newItem: TagPackUi) = oldItem == newItem
        }
    }
}
