/*
 * Binds the language screen layout, which holds a RecyclerView list and an included toolbar. bind
 * finds both by ID, wraps the toolbar view in a ToolBarBinding, and throws a NullPointerException
 * naming the first missing ID. The inflate overloads inflate the layout unattached and then defer
 * to bind.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDataList, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.rvDataList = rvDataList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent requires a non-null parent, since the root is added to it
    // after inflation.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and converted below, so the toolbar field holds the nested binding,
      // not the view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Reached only when both lookups succeed; rootView must be a ConstraintLayout for the cast
      // to pass.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, rvDataList, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
