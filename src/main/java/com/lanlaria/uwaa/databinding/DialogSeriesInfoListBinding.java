/*
 * Binds the dialog_series_info_list layout: a ConstraintLayout root with a cover card and image, a
 * close image, a loading container, two RecyclerViews and a scrolling description. It also holds
 * several plain View fields and bold and regular text views for the series name, episodes,
 * synopsis, tags and update info. Callers obtain it through inflate, which inflates the layout and
 * forwards its root, or through bind on a root they already have. bind resolves all nineteen
 * children by id and throws on the first one it cannot find, so a returned binding has every field
 * set.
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

public final class DialogSeriesInfoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  /**
   * A ConstraintLayout nested inside the root, separate from it; bind requires it like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  /**
   * episodesArea, episodesLine, synopsisArea, synopsisLine and topLine are plain Views, so bind
   * checks only that they exist, not their class.
   */
  @NonNull
  public final View episodesArea;

  @NonNull
  public final View episodesLine;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * rcvInterval and rcvListData are two independent RecyclerViews. This class holds only the view
   * references and sets neither adapters nor layout managers on them.
   */
  @NonNull
  public final RecyclerView rcvInterval;

  @NonNull
  public final RecyclerView rcvListData;

  @NonNull
  public final AppCompatImageView rivCover;

  @NonNull
  public final NestedScrollView scrollDescription;

  @NonNull
  public final View synopsisArea;

  @NonNull
  public final View synopsisLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final RegularTextView tvDescription;

  @NonNull
  public final BoldTextView tvEpisodes;

  @NonNull
  public final BoldTextView tvSeriesName;

  @NonNull
  public final BoldTextView tvSynopsis;

  @NonNull
  public final RegularTextView tvTags;

  @NonNull
  public final RegularTextView tvUpdateInfo;

  @NonNull
  public final View viewIndicatorBottomLine;

  /**
   * Private and called only from bind, after all nineteen lookups have succeeded.
   */
  private DialogSeriesInfoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull ConstraintLayout clLoading, @NonNull View episodesArea,
      @NonNull View episodesLine, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rcvInterval, @NonNull RecyclerView rcvListData,
      @NonNull AppCompatImageView rivCover, @NonNull NestedScrollView scrollDescription,
      @NonNull View synopsisArea, @NonNull View synopsisLine, @NonNull View topLine,
      @NonNull RegularTextView tvDescription, @NonNull BoldTextView tvEpisodes,
      @NonNull BoldTextView tvSeriesName, @NonNull BoldTextView tvSynopsis,
      @NonNull RegularTextView tvTags, @NonNull RegularTextView tvUpdateInfo,
      @NonNull View viewIndicatorBottomLine) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.clLoading = clLoading;
    this.episodesArea = episodesArea;
    this.episodesLine = episodesLine;
    this.ivClose = ivClose;
    this.rcvInterval = rcvInterval;
    this.rcvListData = rcvListData;
    this.rivCover = rivCover;
    this.scrollDescription = scrollDescription;
    this.synopsisArea = synopsisArea;
    this.synopsisLine = synopsisLine;
    this.topLine = topLine;
    this.tvDescription = tvDescription;
    this.tvEpisodes = tvEpisodes;
    this.tvSeriesName = tvSeriesName;
    this.tvSynopsis = tvSynopsis;
    this.tvTags = tvTags;
    this.tvUpdateInfo = tvUpdateInfo;
    this.viewIndicatorBottomLine = viewIndicatorBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so the inflater returns the layout root itself. When attachToParent
    // is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_series_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesInfoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, and id is updated before each one, so a null result breaks out
    // with id still naming that view. For example, with rcvListData missing, the six views before
    // it are found and the break leaves id as R.id.rcvListData. The twelve views after it are
    // skipped.
    missingId: {
      id = R.id.cardCover;
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.clLoading;
      // The lookup casts to the declared variable type, so a view with this id but of another
      // class throws ClassCastException instead of breaking out.
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.episodesArea;
      View episodesArea = ViewBindings.findChildViewById(rootView, id);
      if (episodesArea == null) {
        break missingId;
      }

      id = R.id.episodesLine;
      View episodesLine = ViewBindings.findChildViewById(rootView, id);
      if (episodesLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcvInterval;
      RecyclerView rcvInterval = ViewBindings.findChildViewById(rootView, id);
      if (rcvInterval == null) {
        break missingId;
      }

      id = R.id.rcvListData;
      RecyclerView rcvListData = ViewBindings.findChildViewById(rootView, id);
      if (rcvListData == null) {
        break missingId;
      }

      id = R.id.rivCover;
      AppCompatImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      NestedScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.synopsisArea;
      View synopsisArea = ViewBindings.findChildViewById(rootView, id);
      if (synopsisArea == null) {
        break missingId;
      }

      id = R.id.synopsisLine;
      View synopsisLine = ViewBindings.findChildViewById(rootView, id);
      if (synopsisLine == null) {
        break missingId;
      }

      id = R.id.topLine;
      // Plain View lookup: any widget class with this id passes, but if the id is absent the bind
      // still fails.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      RegularTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEpisodes;
      BoldTextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = R.id.tvSeriesName;
      BoldTextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tvSynopsis;
      BoldTextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tvTags;
      RegularTextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      RegularTextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.viewIndicatorBottomLine;
      View viewIndicatorBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorBottomLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another class fails here
      // with ClassCastException even after every lookup has succeeded.
      return new DialogSeriesInfoListBinding((ConstraintLayout) rootView, cardCover, clLoading,
          episodesArea, episodesLine, ivClose, rcvInterval, rcvListData, rivCover, scrollDescription,
          synopsisArea, synopsisLine, topLine, tvDescription, tvEpisodes, tvSeriesName, tvSynopsis,
          tvTags, tvUpdateInfo, viewIndicatorBottomLine);
    }
    // Only reached via break. getResourceName expands the numeric id into its full resource name,
    // and the message reports only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
