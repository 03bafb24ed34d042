/*
 * Holds typed references to the widget settings layout: a toolbar, two selectable rows with text
 * views for their current values, and a save button. inflate builds the layout from its resource
 * and hands the root to bind, which can also wrap a view inflated elsewhere. bind casts the root
 * first, then finds six children by id in order and throws, naming the first one it cannot find.
 * The root ConstraintLayout is kept both as the private root returned by getRoot and as the public
 * container field.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.R;

public final class FragmentCoinWidgetSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout rowSelectCoin;

  @NonNull
  public final LinearLayout rowSelectPriceChange;

  @NonNull
  public final TextView selectCoinValue;

  @NonNull
  public final TextView selectPriceChangeValue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button widgetConfigurationButtonSave;

  /**
   * Private; only bind calls it, after every lookup succeeded.
   */
  private FragmentCoinWidgetSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout rowSelectCoin,
      @NonNull LinearLayout rowSelectPriceChange, @NonNull TextView selectCoinValue,
      @NonNull TextView selectPriceChangeValue, @NonNull Toolbar toolbar,
      @NonNull Button widgetConfigurationButtonSave) {
    this.rootView = rootView;
    this.container = container;
    this.rowSelectCoin = rowSelectCoin;
    this.rowSelectPriceChange = rowSelectPriceChange;
    this.selectCoinValue = selectCoinValue;
    this.selectPriceChangeValue = selectPriceChangeValue;
    this.toolbar = toolbar;
    this.widgetConfigurationButtonSave = widgetConfigurationButtonSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Passing false keeps the returned view as
    // the layout root so bind can look inside it.
    View root = inflater.inflate(R.layout.fragment_coin_widget_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinWidgetSettingsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id kept for the error message.
    int id;
    // Unlike the other lookups, the root cast happens first, so a root that is not a
    // ConstraintLayout throws ClassCastException before any missing child is checked.
    missingId: {
      // The root view itself serves as this field.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.row_select_coin;
      LinearLayout rowSelectCoin = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectCoin == null) {
        break missingId;
      }

      id = R.id.row_select_price_change;
      LinearLayout rowSelectPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectPriceChange == null) {
        break missingId;
      }

      id = R.id.select_coin_value;
      TextView selectCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (selectCoinValue == null) {
        break missingId;
      }

      id = R.id.select_price_change_value;
      TextView selectPriceChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (selectPriceChangeValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids above, and must match the
      // layout's id exactly.
      id = R.id.widgetConfigurationButtonSave;
      Button widgetConfigurationButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (widgetConfigurationButtonSave == null) {
        break missingId;
      }

      // container and rootView are the same object, so getRoot() == container.
      return new FragmentCoinWidgetSettingsBinding((ConstraintLayout) rootView, container,
          rowSelectCoin, rowSelectPriceChange, selectCoinValue, selectPriceChangeValue, toolbar,
          widgetConfigurationButtonSave);
    }
    // The message uses the resource name, in package:id/name form, of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
