/*
 * Holds the views of the item_home_staggered_title section header: the bold title text and the
 * more icon beside it. Besides inflate, it is used through bind on a header already inflated
 * inside a larger item, as the grid-three and horizontal section holders do. bind checks ivMore
 * and then tvTitle and throws naming the first one not found, so the holder either has both views
 * or does not exist.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ItemHomeStaggeredTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final BoldTextView tvTitle;

  private ItemHomeStaggeredTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeStaggeredTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is left to the step below so bind
    // receives the header root.
    View root = inflater.inflate(R.layout.item_home_staggered_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivMore;
      // When the header is nested, this search runs beneath the header root only, so the ids must
      // be inside the title layout itself and not elsewhere in the enclosing item.
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Reached only when ivMore was found, so a header missing both views reports ivMore.
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the header's top element to be a ConstraintLayout; because the section
      // holders call this bind, a wrong root type also fails their binding.
      return new ItemHomeStaggeredTitleBinding((ConstraintLayout) rootView, ivMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
