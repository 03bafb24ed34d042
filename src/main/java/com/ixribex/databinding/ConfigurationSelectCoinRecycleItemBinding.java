/*
 * Binds the configuration_select_coin_recycle_item row layout, finding its coin image, name and
 * symbol views under a FrameLayout root. bind checks the three IDs in order and throws
 * NullPointerException naming the first one absent. RandomNumListAdapter inflates this same layout
 * but reads the views through RecyclerViewHolder instead of this class.
 */
package com.ixribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.R;

public final class ConfigurationSelectCoinRecycleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView coinName;

  @NonNull
  public final TextView coinSymbol;

  /**
   * Private, so every instance comes from bind, which passes it only views it has found.
   */
  private ConfigurationSelectCoinRecycleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coinImage, @NonNull TextView coinName, @NonNull TextView coinSymbol) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.coinName = coinName;
    this.coinSymbol = coinSymbol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigurationSelectCoinRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's XML layout_ attributes are dropped; a RecyclerView row
    // should use the three-argument form with its parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurationSelectCoinRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separated from inflation, so a given parent still supplies layout params while
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.configuration_select_coin_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurationSelectCoinRecycleItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Image, name, symbol is the lookup order, so with several views missing the image is reported
    // first.
    missingId: {
      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.coin_name;
      TextView coinName = ViewBindings.findChildViewById(rootView, id);
      if (coinName == null) {
        break missingId;
      }

      id = R.id.coin_symbol;
      TextView coinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (coinSymbol == null) {
        break missingId;
      }

      // The cast requires the row's root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new ConfigurationSelectCoinRecycleItemBinding((FrameLayout) rootView, coinImage,
          coinName, coinSymbol);
    }
    // The resource name gives the full package and ID, for example "com.ixribex:id/coin_symbol".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
