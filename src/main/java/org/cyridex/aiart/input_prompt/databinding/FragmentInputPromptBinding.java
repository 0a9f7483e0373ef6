/*
 * Holds typed references to the views of the fragment_input_prompt layout, so callers can reach
 * them without their own lookups. Both inflate overloads create the layout and pass it to bind.
 * bind looks up fifteen child views by ID and either returns a binding holding all of them or
 * throws, naming the first one that is missing. Every field is final and set once in the private
 * constructor, so a binding never changes after bind returns.
 */
package org.cyridex.aiart.input_prompt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewBindingUtils;

import org.cyridex.aiart.input_prompt.R;
import org.cyridex.aiart.presentation.uikit.widget.BackBtnView;

import androidx.viewbinding.ViewBinding;

public final class FragmentInputPromptBinding implements ViewBinding {
   @NonNull
   public final BackBtnView btnBack;
   @NonNull
   public final AppCompatTextView btnRemoveAll;
   @NonNull
   public final LinearLayout containerInfo;
   @NonNull
   public final EditText etPrompt;
   @NonNull
   public final ScrollView inputScroll;
   @NonNull
   public final AppCompatImageView ivInfo;
   @NonNull
   public final LinearLayout linearLayout;
   @NonNull
   public final RecyclerView rvGreatTags;
   @NonNull
   public final RecyclerView rvTagPacks;
   /**
    * Unlike the child fields, the root is private; callers get it through getRoot, which
    * ViewBinding declares.
    */
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ConstraintLayout toolbar;
   @NonNull
   public final AppCompatTextView tvCount;
   @NonNull
   public final AppCompatTextView tvInfo;
   @NonNull
   public final TextView tvStylePrompt;
   @NonNull
   public final TextView tvTitleGreatTags;
   @NonNull
   public final TextView tvTitleTagPacks;

   private FragmentInputPromptBinding(@NonNull ConstraintLayout rootView, @NonNull BackBtnView btnBack, @NonNull AppCompatTextView btnRemoveAll, @NonNull LinearLayout containerInfo, @NonNull EditText etPrompt, @NonNull ScrollView inputScroll, @NonNull AppCompatImageView ivInfo, @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvGreatTags, @NonNull RecyclerView rvTagPacks, @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvInfo, @NonNull TextView tvStylePrompt, @NonNull TextView tvTitleGreatTags, @NonNull TextView tvTitleTagPacks) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.btnRemoveAll = btnRemoveAll;
      this.containerInfo = containerInfo;
      this.etPrompt = etPrompt;
      this.inputScroll = inputScroll;
      this.ivInfo = ivInfo;
      this.linearLayout = linearLayout;
      this.rvGreatTags = rvGreatTags;
      this.rvTagPacks = rvTagPacks;
      this.toolbar = toolbar;
      this.tvCount = tvCount;
      this.tvInfo = tvInfo;
      this.tvStylePrompt = tvStylePrompt;
      this.tvTitleGreatTags = tvTitleGreatTags;
      this.tvTitleTagPacks = tvTitleTagPacks;
   }

   @NonNull
   public static FragmentInputPromptBinding bind(@NonNull View view) {
      // id is reassigned before every lookup, so when control reaches the throw it still holds the
      // ID that was not found. For example, if et_prompt is missing, the message carries the
      // resource name of et_prompt, even though btn_back, btnRemoveAll and containerInfo were
      // found.
      int id = R.id.btn_back;
      BackBtnView btnBack = (BackBtnView)ViewBindingUtils.findChildViewById(id, view);
      if (btnBack != null) {
         id = R.id.btnRemoveAll;
         AppCompatTextView btnRemoveAll = (AppCompatTextView)ViewBindingUtils.findChildViewById(id, view);
         if (btnRemoveAll != null) {
            id = R.id.containerInfo;
            LinearLayout containerInfo = (LinearLayout)ViewBindingUtils.findChildViewById(id, view);
            if (containerInfo != null) {
               id = R.id.et_prompt;
               EditText etPrompt = (EditText)ViewBindingUtils.findChildViewById(id, view);
               if (etPrompt != null) {
                  id = R.id.input_scroll;
                  ScrollView inputScroll = (ScrollView)ViewBindingUtils.findChildViewById(id, view);
                  if (inputScroll != null) {
                     id = R.id.ivInfo;
                     AppCompatImageView ivInfo = (AppCompatImageView)ViewBindingUtils.findChildViewById(id, view);
                     if (ivInfo != null) {
                        id = R.id.linearLayout;
                        LinearLayout linearLayout = (LinearLayout)ViewBindingUtils.findChildViewById(id, view);
                        if (linearLayout != null) {
                           id = R.id.rv_great_tags;
                           RecyclerView rvGreatTags = (RecyclerView)ViewBindingUtils.findChildViewById(id, view);
                           if (rvGreatTags != null) {
                              id = R.id.rv_tag_packs;
                              RecyclerView rvTagPacks = (RecyclerView)ViewBindingUtils.findChildViewById(id, view);
                              if (rvTagPacks != null) {
                                 id = R.id.toolbar;
                                 ConstraintLayout toolbar = (ConstraintLayout)ViewBindingUtils.findChildViewById(id, view);
                                 if (toolbar != null) {
                                    id = R.id.tvCount;
                                    AppCompatTextView tvCount = (AppCompatTextView)ViewBindingUtils.findChildViewById(id, view);
                                    if (tvCount != null) {
                                       id = R.id.tvInfo;
                                       AppCompatTextView tvInfo = (AppCompatTextView)ViewBindingUtils.findChildViewById(id, view);
                                       if (tvInfo != null) {
                                          id = R.id.tv_style_prompt;
                                          TextView tvStylePrompt = (TextView)ViewBindingUtils.findChildViewById(id, view);
                                          if (tvStylePrompt != null) {
                                             id = R.id.tv_title_great_tags;
                                             TextView tvTitleGreatTags = (TextView)ViewBindingUtils.findChildViewById(id, view);
                                             if (tvTitleGreatTags != null) {
                                                id = R.id.tv_title_tag_packs;
                                                TextView tvTitleTagPacks = (TextView)ViewBindingUtils.findChildViewById(id, view);
                                                if (tvTitleTagPacks != null) {
                                                   // The root itself is cast to ConstraintLayout, so a
                                                   // view whose root has another type fails here with
                                                   // ClassCastException rather than with the
                                                   // missing-view error.
                                                   return new FragmentInputPromptBinding((ConstraintLayout)view, btnBack, btnRemoveAll, containerInfo, etPrompt, inputScroll, ivInfo, linearLayout, rvGreatTags, rvTagPacks, toolbar, tvCount, tvInfo, tvStylePrompt, tvTitleGreatTags, tvTitleTagPacks);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the numeric ID back into
      // its resource name, so the error says which view was missing.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentInputPromptBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FragmentInputPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here and attaching is done by hand below, so bind receives
      // the inflated layout root; with true, the inflater would return the parent instead. The
      // parent is still passed so the root's layout params can be generated from it.
      View view = inflater.inflate(R.layout.fragment_input_prompt, parent, false);
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
