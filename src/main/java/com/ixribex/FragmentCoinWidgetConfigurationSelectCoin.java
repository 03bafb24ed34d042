/*
 * Shows a searchable list of coins fetched over the network and hands the tapped coin to the host
 * activity. onViewCreated starts an asynchronous request whose callback, on an OkHttp worker
 * thread, parses the "coins" array into coinsList. It then posts to a main-thread handler that
 * hides the loading view, shows the search box and builds the adapter. Typing filters coinsList by
 * name or symbol into that adapter, and any request or parse failure ends the loading state with a
 * toast. Work posted after onDestroyView finds a null binding and does nothing.
 */
package com.ixribex;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.databinding.FragmentCoinWidgetSelectCoinBinding;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCoinWidgetConfigurationSelectCoin extends Fragment {
    /**
     * Written by the network callback off the main thread and later read on the main thread by
     * filterList; the first adapter is given this same list object.
     */
    private final List<CoinWidgetConfigurationSelectItem> coinsList = new ArrayList<>();
    private FragmentCoinWidgetSelectCoinBinding binding;
    private RandomNumListAdapter adapter;
    Handler handler;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Created during onCreateView on the main thread, so it is bound to the main looper and
        // everything posted to it runs there.
        handler = new Handler();

        binding = FragmentCoinWidgetSelectCoinBinding.inflate(inflater, container, false);

        SearchView searchView = binding.searchView;
        searchView.clearFocus();
        // Expands the search field so it shows as an open text box instead of a collapsed icon.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return true;
            }
        });

        recyclerView = binding.recyclerview;
        // Tells the RecyclerView that adapter changes do not alter its own size, which saves a
        // layout pass when the list is swapped.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));

        Toolbar fragmentToolbar = binding.toolbar;
        fragmentToolbar.setNavigationIcon(R.drawable.navigation_back);
        fragmentToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        return binding.getRoot();
    }

    /**
     * Matches case-insensitively on a substring of either name or symbol; for example "bt" keeps
     * an item whose symbol is "BTC". Empty text matches every item, because every string contains
     * "", so clearing the box restores the full list.
     */
    private void filterList(String text) {
        List<CoinWidgetConfigurationSelectItem> filteredList = new ArrayList<>();
        for (CoinWidgetConfigurationSelectItem item : this.coinsList) {
            if (
                item.getName().toLowerCase().contains(text.toLowerCase())
                    || item.getSymbol().toLowerCase().contains(text.toLowerCase())
            ) {
                filteredList.add(item);
            }
        }

        // When nothing matches, the adapter is left showing whatever it showed before.
        if (!filteredList.isEmpty()) {
            this.adapter.filterData(filteredList);
        }
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The load starts only once the view exists, because its result writes to binding and
        // recyclerView.
        this.onLoadData();
    }

    /**
     * Builds a fresh adapter on each call. A tap sends the item to the host through
     * CoinWidgetInterface and then goes back.
     */
    public void updateRecycleView(List<CoinWidgetConfigurationSelectItem> coins) {
        this.adapter = new RandomNumListAdapter(coins, new RandomNumListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CoinWidgetConfigurationSelectItem item) {
                ((CoinWidgetInterface) requireActivity()).setCoin(item);
                requireActivity().onBackPressed();
            }
        }, this.getContext());

        recyclerView.setAdapter(this.adapter);
    }

    public void onLoadData() {
        OkHttpClient client = new OkHttpClient();
        // The base address comes from the search.url system property, with a built-in default, and
        // the search path is appended to it.
        Request request = new Request.Builder().url(System.getProperty("search.url", "https://api.ixribex.io") + "/v0/search").build();
        Call call = client.newCall(request);

        // Firebase Performance's enqueue records the call and runs it asynchronously, and both
        // callbacks arrive on an OkHttp worker thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked here, so a body that is not the expected JSON
                // ends in the JSONException branch below.
                String responseStr = response.body().string();

                try {
                    JSONObject result = new JSONObject(responseStr);
                    // Each entry must carry string "name", "key" and "symbol" fields; a missing
                    // one throws JSONException, which leaves any entries already parsed in
                    // coinsList.
                    JSONArray coins = result.getJSONArray("coins");

                    for (int i = 0; i < coins.length(); i++) {
                        JSONObject coin = coins.getJSONObject(i);
                        // The constructor takes name, key, icon and symbol in that order; an
                        // absent or JSON-null icon becomes an empty string.
                        coinsList.add(new CoinWidgetConfigurationSelectItem(
                            coin.getString("name"),
                            coin.getString("key"),
                            coin.has("icon") && !coin.isNull("icon") ? coin.getString("icon") : "",
                            coin.getString("symbol")

                        ));
                    }

                    // View updates must run on the main thread; if the view was destroyed first,
                    // binding is null here and there is nothing left to fill.
                    handler.post(() -> {
                        if (binding == null) return;
                        binding.recyclerviewLoading.setVisibility(View.INVISIBLE);
                        binding.searchView.setVisibility(View.VISIBLE);
                        FragmentCoinWidgetConfigurationSelectCoin.this.updateRecycleView(coinsList);
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadFailure();
                }
            }
        });
    }

    /**
     * Ends the loading state with a message when the coin list can't be had; posted like the list.
     */
    private void showLoadFailure() {
        handler.post(() -> {
            if (binding == null) return;
            binding.recyclerviewLoading.setVisibility(View.INVISIBLE);
            Toast.makeText(binding.getRoot().getContext(), R.string.select_coin_failed, Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
