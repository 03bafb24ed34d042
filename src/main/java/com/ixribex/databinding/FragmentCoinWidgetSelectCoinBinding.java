/*
 * Holds typed references to the coin picker layout's toolbar, search view, list and loading
 * spinner under a ConstraintLayout root. inflate builds the layout from its resource and hands the
 * new root to bind. bind finds the four children by id in turn and throws a NullPointerException
 * naming the first missing one, so a returned binding never holds a null field.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.R;

public final class FragmentCoinWidgetSelectCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ProgressBar recyclerviewLoading;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCoinWidgetSelectCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull ProgressBar recyclerviewLoading,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.recyclerviewLoading = recyclerviewLoading;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinWidgetSelectCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinWidgetSelectCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that it returns the layout root rather than the
    // parent. addView below then attaches the root when asked, and a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_coin_widget_select_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinWidgetSelectCoinBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id kept for the error message.
    int id;
    // id always holds the id of the last lookup tried, so after a break it names the view that was
    // missing.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_loading;
      ProgressBar recyclerviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLoading == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentCoinWidgetSelectCoinBinding((ConstraintLayout) rootView, recyclerview,
          recyclerviewLoading, searchView, toolbar);
    }
    // getResourceName gives the id as package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
