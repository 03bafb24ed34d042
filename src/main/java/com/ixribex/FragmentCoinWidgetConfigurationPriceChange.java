/*
 * Lets the user choose whether a coin widget's price change is shown in US dollars or in percent.
 * The current choice arrives as the "selected" argument and decides which of each row's two icons,
 * active or inactive, stays visible. A tap passes the chosen label to the host activity, which
 * must implement CoinWidgetInterface, and then goes back. The binding lives only from onCreateView
 * to onDestroyView.
 */
package com.ixribex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixribex.databinding.FragmentCoinWidgetConfigurationPriceChangeBinding;

public class FragmentCoinWidgetConfigurationPriceChange extends Fragment {
    /**
     * Each label is both the value handed to setPriceChange and the text compared with the
     * "selected" argument, so a caller must pass exactly this string.
     */
    public final String COIN_WIDGET_PRICE_CHANGE_USD = "USD ($)";
    public String COIN_WIDGET_PRICE_CHANGE_PERCENT = "Percent (%)";
    private FragmentCoinWidgetConfigurationPriceChangeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentCoinWidgetConfigurationPriceChangeBinding.inflate(inflater, container, false);

        Toolbar fragmentToolbar = binding.toolbar;
        fragmentToolbar.setNavigationIcon(R.drawable.navigation_back);
        fragmentToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonUsd.setOnClickListener(v -> {
            ((CoinWidgetInterface) requireActivity()).setPriceChange(COIN_WIDGET_PRICE_CHANGE_USD);
            requireActivity().onBackPressed();
        });

        binding.buttonPercent.setOnClickListener(v -> {
            ((CoinWidgetInterface) requireActivity()).setPriceChange(COIN_WIDGET_PRICE_CHANGE_PERCENT);
            requireActivity().onBackPressed();
        });

        // With no arguments or no "selected" key the value stays null, which equals neither label,
        // so both rows show their inactive icon.
        String selectedChange = null;
        if (getArguments() != null) selectedChange = getArguments().getString("selected");

        // Each row holds an active and an inactive icon, and hiding one leaves the other visible.
        // For example, "USD ($)" hides the USD inactive icon and the percent active icon.
        if (COIN_WIDGET_PRICE_CHANGE_USD.equals(selectedChange)) {
            binding.buttonUsdIconInactive.setVisibility(View.GONE);
        } else binding.buttonUsdIconActive.setVisibility(View.GONE);

        if (COIN_WIDGET_PRICE_CHANGE_PERCENT.equals(selectedChange)) {
            binding.buttonPercentIconInactive.setVisibility(View.GONE);
        } else binding.buttonPercentIconActive.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view tree from being held until the fragment
        // itself goes away.
        binding = null;
    }
}
