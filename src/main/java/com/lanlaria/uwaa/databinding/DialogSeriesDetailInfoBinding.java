/*
 * Binds the dialog_series_detail_info layout: a ConstraintLayout root with a cover card and image,
 * a scrolling content area and a tags RecyclerView. It also holds pairs of bold label and regular
 * value text views for actor, director, writer and introduction, text views for series name,
 * language and update info, and two plain views. inflate builds the layout and passes its root to
 * bind. bind resolves all seventeen children by id in declaration order and either returns a fully
 * filled binding or throws, so no field on a built instance is null.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogSeriesDetailInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final RecyclerView rcvTags;

  @NonNull
  public final AppCompatImageView rivCover;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Bold label views and their regular value views come in pairs, such as tvActor with
   * tvActorValue; each side is a separate required id.
   */
  @NonNull
  public final BoldTextView tvActor;

  @NonNull
  public final RegularTextView tvActorValue;

  @NonNull
  public final BoldTextView tvDirector;

  @NonNull
  public final RegularTextView tvDirectorValue;

  @NonNull
  public final BoldTextView tvIntroduction;

  @NonNull
  public final RegularTextView tvIntroductionValue;

  @NonNull
  public final RegularTextView tvLanguage;

  @NonNull
  public final BoldTextView tvSeriesName;

  @NonNull
  public final RegularTextView tvUpdateInfo;

  @NonNull
  public final BoldTextView tvWriter;

  @NonNull
  public final RegularTextView tvWriterValue;

  /**
   * Typed only as View, so bind accepts any widget class under this id without a cast failure.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewIndicatorBottomLine;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has found.
   */
  private DialogSeriesDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull RecyclerView rcvTags,
      @NonNull AppCompatImageView rivCover, @NonNull NestedScrollView scrollContent,
      @NonNull BoldTextView tvActor, @NonNull RegularTextView tvActorValue,
      @NonNull BoldTextView tvDirector, @NonNull RegularTextView tvDirectorValue,
      @NonNull BoldTextView tvIntroduction, @NonNull RegularTextView tvIntroductionValue,
      @NonNull RegularTextView tvLanguage, @NonNull BoldTextView tvSeriesName,
      @NonNull RegularTextView tvUpdateInfo, @NonNull BoldTextView tvWriter,
      @NonNull RegularTextView tvWriterValue, @NonNull View viewEmpty,
      @NonNull View viewIndicatorBottomLine) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.rcvTags = rcvTags;
    this.rivCover = rivCover;
    this.scrollContent = scrollContent;
    this.tvActor = tvActor;
    this.tvActorValue = tvActorValue;
    this.tvDirector = tvDirector;
    this.tvDirectorValue = tvDirectorValue;
    this.tvIntroduction = tvIntroduction;
    this.tvIntroductionValue = tvIntroductionValue;
    this.tvLanguage = tvLanguage;
    this.tvSeriesName = tvSeriesName;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvWriter = tvWriter;
    this.tvWriterValue = tvWriterValue;
    this.viewEmpty = viewEmpty;
    this.viewIndicatorBottomLine = viewIndicatorBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attach is forced false so bind receives the layout
    // root. The optional addView below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_series_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesDetailInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is updated before each one, so the first null result
    // breaks out with id naming that view. For example, if tvLanguage is absent, the ten earlier
    // views are found and id is R.id.tvLanguage at the break. The six views after it are never
    // looked up.
    missingId: {
      id = R.id.cardCover;
      // findChildViewById takes its target type from the variable, so a view with this id but of
      // another class fails with ClassCastException rather than returning null.
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.rcvTags;
      RecyclerView rcvTags = ViewBindings.findChildViewById(rootView, id);
      if (rcvTags == null) {
        break missingId;
      }

      id = R.id.rivCover;
      AppCompatImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvActor;
      BoldTextView tvActor = ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }

      id = R.id.tvActorValue;
      RegularTextView tvActorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvActorValue == null) {
        break missingId;
      }

      id = R.id.tvDirector;
      BoldTextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tvDirectorValue;
      RegularTextView tvDirectorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectorValue == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      BoldTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvIntroductionValue;
      RegularTextView tvIntroductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroductionValue == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      RegularTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvSeriesName;
      BoldTextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      RegularTextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvWriter;
      BoldTextView tvWriter = ViewBindings.findChildViewById(rootView, id);
      if (tvWriter == null) {
        break missingId;
      }

      id = R.id.tvWriterValue;
      RegularTextView tvWriterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWriterValue == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      // Same null check as for the typed views: a plain View field still has to exist in the
      // layout.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewIndicatorBottomLine;
      View viewIndicatorBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorBottomLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException instead of the missing-id error.
      return new DialogSeriesDetailInfoBinding((ConstraintLayout) rootView, cardCover, rcvTags,
          rivCover, scrollContent, tvActor, tvActorValue, tvDirector, tvDirectorValue,
          tvIntroduction, tvIntroductionValue, tvLanguage, tvSeriesName, tvUpdateInfo, tvWriter,
          tvWriterValue, viewEmpty, viewIndicatorBottomLine);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName
    // expands it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
