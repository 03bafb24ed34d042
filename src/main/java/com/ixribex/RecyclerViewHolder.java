/*
 * Holds one coin row's name, symbol and image views, looked up once when the holder is made, so
 * binding a row does not search the view tree again.
 */
package com.ixribex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private TextView coinName;
    private TextView coinSymbol;
    private ImageView coinImage;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks an ID, and the adapter's setText
        // or Glide call then fails on bind.
        coinName = itemView.findViewById(R.id.coin_name);
        coinSymbol = itemView.findViewById(R.id.coin_symbol);
        coinImage = itemView.findViewById(R.id.coin_image);
    }

    public TextView getViewName() {
        return this.coinName;
    }

    public TextView getViewSymbol() {return this.coinSymbol;}

    public ImageView getCoinImage() {
        return this.coinImage;
    }
}
