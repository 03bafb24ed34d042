/*
 * Holds typed references to the views of the price-change configuration layout: a toolbar and two
 * option rows, percent and USD, each with an active and an inactive icon. Instances come only from
 * the static methods. inflate creates the layout from its resource and passes the new root to
 * bind, while bind can also wrap a view inflated elsewhere. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find, so the constructor only ever receives
 * views that were found. The root ConstraintLayout is stored twice, as the private root and as
 * fragmentFirstContainerView.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.R;

public final class FragmentCoinWidgetConfigurationPriceChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonPercent;

  @NonNull
  public final ImageView buttonPercentIconActive;

  @NonNull
  public final ImageView buttonPercentIconInactive;

  @NonNull
  public final LinearLayout buttonUsd;

  @NonNull
  public final ImageView buttonUsdIconActive;

  @NonNull
  public final ImageView buttonUsdIconInactive;

  @NonNull
  public final ConstraintLayout fragmentFirstContainerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance passes through bind's lookups; it only stores its arguments.
   */
  private FragmentCoinWidgetConfigurationPriceChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonPercent, @NonNull ImageView buttonPercentIconActive,
      @NonNull ImageView buttonPercentIconInactive, @NonNull LinearLayout buttonUsd,
      @NonNull ImageView buttonUsdIconActive, @NonNull ImageView buttonUsdIconInactive,
      @NonNull ConstraintLayout fragmentFirstContainerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonPercent = buttonPercent;
    this.buttonPercentIconActive = buttonPercentIconActive;
    this.buttonPercentIconInactive = buttonPercentIconInactive;
    this.buttonUsd = buttonUsd;
    this.buttonUsdIconActive = buttonUsdIconActive;
    this.buttonUsdIconInactive = buttonUsdIconInactive;
    this.fragmentFirstContainerView = fragmentFirstContainerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinWidgetConfigurationPriceChangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinWidgetConfigurationPriceChangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when a parent is given. Here the parent only supplies layout params,
    // and with true the inflater would return the parent instead of the layout's own root, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_coin_widget_configuration_price_change, parent, false);
    if (attachToParent) {
      // attachToParent must only be true with a non-null parent, since this call is made on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinWidgetConfigurationPriceChangeBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id kept for the error message.
    int id;
    // A break from any lookup skips the constructor call and lands on the error code after this
    // block.
    missingId: {
      id = R.id.button_percent;
      LinearLayout buttonPercent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPercent == null) {
        break missingId;
      }

      id = R.id.button_percent_icon_active;
      ImageView buttonPercentIconActive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPercentIconActive == null) {
        break missingId;
      }

      id = R.id.button_percent_icon_inactive;
      ImageView buttonPercentIconInactive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPercentIconInactive == null) {
        break missingId;
      }

      id = R.id.button_usd;
      LinearLayout buttonUsd = ViewBindings.findChildViewById(rootView, id);
      if (buttonUsd == null) {
        break missingId;
      }

      id = R.id.button_usd_icon_active;
      ImageView buttonUsdIconActive = ViewBindings.findChildViewById(rootView, id);
      if (buttonUsdIconActive == null) {
        break missingId;
      }

      id = R.id.button_usd_icon_inactive;
      ImageView buttonUsdIconInactive = ViewBindings.findChildViewById(rootView, id);
      if (buttonUsdIconInactive == null) {
        break missingId;
      }

      // The root view itself serves as this field.
      ConstraintLayout fragmentFirstContainerView = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException before a missing toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCoinWidgetConfigurationPriceChangeBinding((ConstraintLayout) rootView,
          buttonPercent, buttonPercentIconActive, buttonPercentIconInactive, buttonUsd,
          buttonUsdIconActive, buttonUsdIconInactive, fragmentFirstContainerView, toolbar);
    }
    // Turns the numeric id into its full resource name, in package:id/name form, so the message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
