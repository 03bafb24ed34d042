/*
 * Binds the coin_widget layout: it looks up eleven child views by ID and exposes them, along with
 * the RelativeLayout root, as fields. The lookups run in a fixed order, and the first view not
 * found stops bind with a NullPointerException naming its ID. No instance can exist with a missing
 * view.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.R;

public final class CoinWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is non-null for the binding's lifetime, because the constructor is
   * reached only after each lookup succeeds.
   */
  @NonNull
  public final ImageView appwidgetCoinCanvasView;

  @NonNull
  public final TextView appwidgetCoinChange;

  @NonNull
  public final ImageView appwidgetCoinEdit;

  @NonNull
  public final ImageView appwidgetCoinIcon;

  @NonNull
  public final ImageView appwidgetCoinRefresh;

  @NonNull
  public final TextView appwidgetCoinSymbol;

  @NonNull
  public final TextView appwidgetLastTime;

  @NonNull
  public final TextView appwidgetPrice;

  @NonNull
  public final LinearLayout appwidgetRowBottom;

  @NonNull
  public final LinearLayout appwidgetRowCoinName;

  @NonNull
  public final LinearLayout coinWidgetChartContainer;

  /**
   * This is the root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout coinWidgetContainer;

  /**
   * Private, so instances come only from bind, which checks every argument before calling it.
   */
  private CoinWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appwidgetCoinCanvasView, @NonNull TextView appwidgetCoinChange,
      @NonNull ImageView appwidgetCoinEdit, @NonNull ImageView appwidgetCoinIcon,
      @NonNull ImageView appwidgetCoinRefresh, @NonNull TextView appwidgetCoinSymbol,
      @NonNull TextView appwidgetLastTime, @NonNull TextView appwidgetPrice,
      @NonNull LinearLayout appwidgetRowBottom, @NonNull LinearLayout appwidgetRowCoinName,
      @NonNull LinearLayout coinWidgetChartContainer,
      @NonNull RelativeLayout coinWidgetContainer) {
    this.rootView = rootView;
    this.appwidgetCoinCanvasView = appwidgetCoinCanvasView;
    this.appwidgetCoinChange = appwidgetCoinChange;
    this.appwidgetCoinEdit = appwidgetCoinEdit;
    this.appwidgetCoinIcon = appwidgetCoinIcon;
    this.appwidgetCoinRefresh = appwidgetCoinRefresh;
    this.appwidgetCoinSymbol = appwidgetCoinSymbol;
    this.appwidgetLastTime = appwidgetLastTime;
    this.appwidgetPrice = appwidgetPrice;
    this.appwidgetRowBottom = appwidgetRowBottom;
    this.appwidgetRowCoinName = appwidgetRowCoinName;
    this.coinWidgetChartContainer = coinWidgetChartContainer;
    this.coinWidgetContainer = coinWidgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Callers such as an activity or fragment use this as the content view, and it backs
    // coinWidgetContainer too.
    return rootView;
  }

  @NonNull
  public static CoinWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes from the XML are ignored and the
    // caller must lay the view out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done by addView afterward, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.coin_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // The lookup order decides which ID is reported when several are missing: only the first
    // absent view in this sequence is named.
    missingId: {
      id = R.id.appwidget_coin_canvas_view;
      ImageView appwidgetCoinCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinCanvasView == null) {
        break missingId;
      }

      id = R.id.appwidget_coin_change;
      TextView appwidgetCoinChange = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinChange == null) {
        break missingId;
      }

      id = R.id.appwidget_coin_edit;
      ImageView appwidgetCoinEdit = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinEdit == null) {
        break missingId;
      }

      id = R.id.appwidget_coin_icon;
      ImageView appwidgetCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinIcon == null) {
        break missingId;
      }

      id = R.id.appwidget_coin_refresh;
      ImageView appwidgetCoinRefresh = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinRefresh == null) {
        break missingId;
      }

      id = R.id.appwidget_coin_symbol;
      TextView appwidgetCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetCoinSymbol == null) {
        break missingId;
      }

      id = R.id.appwidget_last_time;
      TextView appwidgetLastTime = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetLastTime == null) {
        break missingId;
      }

      id = R.id.appwidget_price;
      TextView appwidgetPrice = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetPrice == null) {
        break missingId;
      }

      id = R.id.appwidget_row_bottom;
      LinearLayout appwidgetRowBottom = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetRowBottom == null) {
        break missingId;
      }

      id = R.id.appwidget_row_coin_name;
      LinearLayout appwidgetRowCoinName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetRowCoinName == null) {
        break missingId;
      }

      id = R.id.coin_widget_chart_container;
      LinearLayout coinWidgetChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinWidgetChartContainer == null) {
        break missingId;
      }

      // The container's ID sits on the root, and findChildViewById searches only beneath the root,
      // so the root is taken by a cast instead.
      RelativeLayout coinWidgetContainer = (RelativeLayout) rootView;

      return new CoinWidgetBinding((RelativeLayout) rootView, appwidgetCoinCanvasView,
          appwidgetCoinChange, appwidgetCoinEdit, appwidgetCoinIcon, appwidgetCoinRefresh,
          appwidgetCoinSymbol, appwidgetLastTime, appwidgetPrice, appwidgetRowBottom,
          appwidgetRowCoinName, coinWidgetChartContainer, coinWidgetContainer);
    }
    // For example, a layout lacking the price view yields "Missing required view with ID:
    // com.ixribex:id/appwidget_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
