/*
 * View binding for one item of the list_item_great_tag layout, holding its image and title views.
 * Both inflate overloads build the layout and pass it to bind. bind looks up the two children by
 * ID and either returns a binding or throws, naming the first missing one. The FrameLayout root is
 * reachable only through getRoot.
 */
package org.cyridex.aiart.input_prompt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import util.ViewBindingUtils;

import org.cyridex.aiart.input_prompt.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemGreatTagBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageView imageView;
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final TextView tvTitle;

   private ListItemGreatTagBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imageView, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public static ListItemGreatTagBinding bind(@NonNull View view) {
      // id is updated before each lookup, so if imageView is found but tv_title is not, the
      // exception names tv_title.
      int id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView)ViewBindingUtils.findChildViewById(id, view);
      if (imageView != null) {
         id = R.id.tv_title;
         TextView tvTitle = (TextView)ViewBindingUtils.findChildViewById(id, view);
         if (tvTitle != null) {
            // Casting the root to FrameLayout fails with ClassCastException if the view passed in
            // has a different root type.
            return new ListItemGreatTagBinding((FrameLayout)view, imageView, tvTitle);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ListItemGreatTagBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ListItemGreatTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The item is always inflated unattached and added by hand only when asked, so bind gets the
      // item root and not the parent; a true attachToParent needs a non-null parent.
      View view = inflater.inflate(R.layout.list_item_great_tag, parent, false);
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
