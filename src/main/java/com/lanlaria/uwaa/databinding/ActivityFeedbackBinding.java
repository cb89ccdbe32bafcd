/*
 * Gives the feedback screen's layout as one object whose typed fields hold its views, so callers
 * need no lookups of their own. Both inflate methods end in bind, which looks up each required
 * child by id and throws as soon as one is absent. The toolbar child is handed to
 * ToolBarBinding.bind and kept as that nested binding rather than as a plain view. Every field is
 * final and set once by the private constructor, so a binding always reflects the view tree it was
 * built from.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clFeedbackType;

  @NonNull
  public final ConstraintLayout clPhotos;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final RecyclerView ryFeedback;

  /**
   * A nested binding, so views inside the toolbar are reached through its own fields rather than
   * as direct children here.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RegularTextView tvCommentTitle;

  @NonNull
  public final RegularTextView tvContactTitle;

  @NonNull
  public final RegularTextView tvContentCount;

  @NonNull
  public final RegularTextView tvFeedbackTitle;

  @NonNull
  public final RegularTextView tvPhotoCount;

  @NonNull
  public final RegularTextView tvRestore;

  @NonNull
  public final RegularTextView tvScreenshotTitle;

  @NonNull
  public final BoldTextView tvSubmit;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field ever holds null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull ConstraintLayout clContact,
      @NonNull ConstraintLayout clFeedbackType, @NonNull ConstraintLayout clPhotos,
      @NonNull EditText editContact, @NonNull EditText editContent, @NonNull RecyclerView rvPhotos,
      @NonNull RecyclerView ryFeedback, @NonNull ToolBarBinding toolbar,
      @NonNull RegularTextView tvCommentTitle, @NonNull RegularTextView tvContactTitle,
      @NonNull RegularTextView tvContentCount, @NonNull RegularTextView tvFeedbackTitle,
      @NonNull RegularTextView tvPhotoCount, @NonNull RegularTextView tvRestore,
      @NonNull RegularTextView tvScreenshotTitle, @NonNull BoldTextView tvSubmit) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.clContact = clContact;
    this.clFeedbackType = clFeedbackType;
    this.clPhotos = clPhotos;
    this.editContact = editContact;
    this.editContent = editContent;
    this.rvPhotos = rvPhotos;
    this.ryFeedback = ryFeedback;
    this.toolbar = toolbar;
    this.tvCommentTitle = tvCommentTitle;
    this.tvContactTitle = tvContactTitle;
    this.tvContentCount = tvContentCount;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvPhotoCount = tvPhotoCount;
    this.tvRestore = tvRestore;
    this.tvScreenshotTitle = tvScreenshotTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left detached, and the caller must add it to the
    // screen itself, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand means the returned binding's root is the
    // layout's own root, not the parent. When attachToParent is true, parent must be non-null or
    // the addView call below throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first missing view.
    // The checks run in a fixed order; if both clComment and tvSubmit are absent, only clComment
    // is reported.
    missingId: {
      id = R.id.clComment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.clContact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = R.id.clFeedbackType;
      ConstraintLayout clFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackType == null) {
        break missingId;
      }

      id = R.id.clPhotos;
      ConstraintLayout clPhotos = ViewBindings.findChildViewById(rootView, id);
      if (clPhotos == null) {
        break missingId;
      }

      id = R.id.editContact;
      EditText editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.ryFeedback;
      RecyclerView ryFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ryFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View rather than a specific widget type, because it only serves as
      // the root handed to ToolBarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar view is confirmed present, so the nested bind never
      // receives null.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCommentTitle;
      RegularTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvContactTitle;
      RegularTextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      RegularTextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      RegularTextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      RegularTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      RegularTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvScreenshotTitle;
      RegularTextView tvScreenshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshotTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      BoldTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, so bind must be given the root
      // of this layout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, clComment, clContact,
          clFeedbackType, clPhotos, editContact, editContent, rvPhotos, ryFeedback, binding_toolbar,
          tvCommentTitle, tvContactTitle, tvContentCount, tvFeedbackTitle, tvPhotoCount, tvRestore,
          tvScreenshotTitle, tvSubmit);
    }
    // Turns the numeric id into its resource name (package, type and entry) so the message points
    // to a readable view id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a lookup-specific
    // exception, so callers catching failures from bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
