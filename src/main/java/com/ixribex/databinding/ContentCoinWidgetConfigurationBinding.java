/*
 * Binds the content_coin_widget_configuration layout, which exposes no child views by ID, so the
 * binding only inflates the layout and holds its ConstraintLayout root.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixribex.R;

public final class ContentCoinWidgetConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentCoinWidgetConfigurationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCoinWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCoinWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_coin_widget_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCoinWidgetConfigurationBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would catch a null root early. The annotation does not
    // stop a Java caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ContentCoinWidgetConfigurationBinding((ConstraintLayout) rootView);
  }
}
