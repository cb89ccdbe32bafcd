/*
 * Gives typed, checked access to the views of the dialog_series_info_list_lan layout. Either
 * inflate method builds the view tree and hands its root to bind. bind looks up each required
 * child by id, fails fast naming the first one that is absent, and passes them all to the private
 * constructor. An instance only stores these references: it sets no text, images, adapters or
 * listeners, so callers fill and wire the views themselves.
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

public final class DialogSeriesInfoListLanBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it is given to ConstraintLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Views with a specific declared type, like this CardView, are checked when bind assigns the
   * lookup result. If the layout's view with this id is another class, bind throws
   * ClassCastException rather than returning.
   */
  @NonNull
  public final CardView cardCover;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Declared only as View, so bind accepts any view class for this id. Code needing a narrower
   * type has to cast it itself.
   */
  @NonNull
  public final View episodesArea;

  @NonNull
  public final View episodesLine;

  /**
   * Neither recycler view gets an adapter or layout manager here; the caller must supply both
   * before any items can appear.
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
  public final View viewEmpty;

  @NonNull
  public final View viewIndicatorBottomLine;

  /**
   * Private, so bind is the only way to get an instance, and every reference has already been
   * checked non-null. Each field is final and assigned exactly once here.
   */
  private DialogSeriesInfoListLanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull ConstraintLayout clContent, @NonNull View episodesArea,
      @NonNull View episodesLine, @NonNull RecyclerView rcvInterval,
      @NonNull RecyclerView rcvListData, @NonNull AppCompatImageView rivCover,
      @NonNull NestedScrollView scrollDescription, @NonNull View synopsisArea,
      @NonNull View synopsisLine, @NonNull View topLine, @NonNull RegularTextView tvDescription,
      @NonNull BoldTextView tvEpisodes, @NonNull BoldTextView tvSeriesName,
      @NonNull BoldTextView tvSynopsis, @NonNull RegularTextView tvTags,
      @NonNull RegularTextView tvUpdateInfo, @NonNull View viewEmpty,
      @NonNull View viewIndicatorBottomLine) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.clContent = clContent;
    this.episodesArea = episodesArea;
    this.episodesLine = episodesLine;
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
    this.viewEmpty = viewEmpty;
    this.viewIndicatorBottomLine = viewIndicatorBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater builds no layout params for the root; the container
   * it is later added to supplies them.
   */
  @NonNull
  public static DialogSeriesInfoListLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesInfoListLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. Attachment
    // is always false here and is done separately below, so the root is added at most once.
    View root = inflater.inflate(R.layout.dialog_series_info_list_lan, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesInfoListLanBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and control leaves the labeled
    // block, it still holds the id of the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first failure. For example, if both tvTags and
    // viewEmpty were absent, only tvTags would be named in the exception.
    missingId: {
      id = R.id.cardCover;
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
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

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewIndicatorBottomLine;
      View viewIndicatorBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorBottomLine == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view.
      return new DialogSeriesInfoListLanBinding((ConstraintLayout) rootView, cardCover, clContent,
          episodesArea, episodesLine, rcvInterval, rcvListData, rivCover, scrollDescription,
          synopsisArea, synopsisLine, topLine, tvDescription, tvEpisodes, tvSeriesName, tvSynopsis,
          tvTags, tvUpdateInfo, viewEmpty, viewIndicatorBottomLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
