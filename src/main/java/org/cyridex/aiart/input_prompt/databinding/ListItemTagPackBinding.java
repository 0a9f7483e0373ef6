/*
 * View binding for one item of the list_item_tag_pack layout, giving typed access to its ivCover,
 * ivSelected, tagPackCard and tvTitle views. bind checks the four children in a fixed order and
 * throws, naming the first one not found. Both inflate overloads create the layout unattached and
 * then run bind. The FrameLayout root is private and returned by getRoot.
 */
package org.cyridex.aiart.input_prompt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import util.ViewBindingUtils;

import org.cyridex.aiart.input_prompt.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemTagPackBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageView ivCover;
   @NonNull
   public final ImageView ivSelected;
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final CardView tagPackCard;
   @NonNull
   public final TextView tvTitle;

   /**
    * Only bind calls this, after every argument has been checked for null.
    */
   private ListItemTagPackBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCover, @NonNull ImageView ivSelected, @NonNull CardView tagPackCard, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.ivCover = ivCover;
      this.ivSelected = ivSelected;
      this.tagPackCard = tagPackCard;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public static ListItemTagPackBinding bind(@NonNull View view) {
      // Lookups run in the order iv_cover, iv_selected, tag_pack_card, tv_title. If both
      // iv_selected and tv_title were missing, the message names iv_selected, because the chain
      // stops at the first failure and id keeps that value.
      int id = R.id.iv_cover;
      AppCompatImageView ivCover = (AppCompatImageView)ViewBindingUtils.findChildViewById(id, view);
      if (ivCover != null) {
         id = R.id.iv_selected;
         ImageView ivSelected = (ImageView)ViewBindingUtils.findChildViewById(id, view);
         if (ivSelected != null) {
            id = R.id.tag_pack_card;
            CardView tagPackCard = (CardView)ViewBindingUtils.findChildViewById(id, view);
            if (tagPackCard != null) {
               id = R.id.tv_title;
               TextView tvTitle = (TextView)ViewBindingUtils.findChildViewById(id, view);
               if (tvTitle != null) {
                  // The cast needs the passed view's root to be a FrameLayout; any other type
                  // throws ClassCastException here.
                  return new ListItemTagPackBinding((FrameLayout)view, ivCover, ivSelected, tagPackCard, tvTitle);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ListItemTagPackBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ListItemTagPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent while keeping attachToRoot false lets layout params be generated from
      // the parent and still returns the item root. With attachToParent true, the parent must be
      // non-null for addView.
      View view = inflater.inflate(R.layout.list_item_tag_pack, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
