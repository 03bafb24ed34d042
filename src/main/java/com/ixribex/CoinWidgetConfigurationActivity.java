/*
 * Lets the user pick a coin and a price-change mode for one widget, then hands the choice to
 * CoinWidget. Each summary row swaps a selection fragment into the container on the back stack,
 * and the CoinWidgetInterface setters store each choice and update the row's text. When opened
 * from the widget's edit button, the saved JSON in the data extra pre-fills both values. Saving
 * posts an analytics event, broadcasts ACTION_SAVE_CONFIGURATION with the widget ID, coin JSON and
 * mode, and finishes with RESULT_OK.
 */
package com.ixribex;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinWidgetConfigurationActivity extends AppCompatActivity implements CoinWidgetInterface {

    private CoinWidgetConfigurationSelectItem coin;
    private String priceChange;

    int appWidgetId;
    public static final String SHARED_PREFS = "prefs";

    private AppBarConfiguration appBarConfiguration;
    /**
     * Saved CoinWidgetInfo JSON from the edit button, or null for a new widget; it pre-fills the
     * screen and picks the analytics action.
     */
    private String prevData;

    private void navigateToPriceChange() {
        FragmentCoinWidgetConfigurationPriceChange fragment = new FragmentCoinWidgetConfigurationPriceChange();
        // The current mode is passed as the selected argument only when one exists, so a fresh
        // screen opens the list with nothing preset.
        if (priceChange != null) {
            Bundle args = new Bundle();
            args.putString("selected", priceChange);
            fragment.setArguments(args);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // Back-stack entries let the back button return to the summary rows.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void navigateToSelectCoin() {
        FragmentCoinWidgetConfigurationSelectCoin selectCoinFragment = new FragmentCoinWidgetConfigurationSelectCoin();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, selectCoinFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coin_widget_settings);

        findViewById(R.id.row_select_price_change).setOnClickListener(view -> navigateToPriceChange());
        findViewById(R.id.row_select_coin).setOnClickListener(view -> navigateToSelectCoin());
        findViewById(R.id.widgetConfigurationButtonSave).setOnClickListener(view -> {
            try {
                showAppWidget();
            } catch (JSONException e) {
                // The JSONException from building the analytics body is rethrown unchecked, since
                // a click listener can't throw checked exceptions.
                throw new RuntimeException(e);
            }
        });

        // The data extra is absent for a new widget, giving null; Gson returns null for it, so
        // nothing is pre-filled.
        prevData = getIntent().getExtras().getString("data");
        Gson gson = new Gson();
        CoinWidgetInfo coinWidgetInfo = gson.fromJson(prevData, CoinWidgetInfo.class);
        if (coinWidgetInfo != null) {
            setPriceChange(coinWidgetInfo.priceChange);
            setCoin(coinWidgetInfo.coin);
        }
    }

    @Override
    public void CoinWidgetConfigurationActivityFinish(CoinWidgetConfigurationSelectItem item) {
        // Stores the coin without updating the row text, unlike setCoin.
        this.coin = item;
    }

    @Override
    public void setPriceChange(String value) {
        priceChange = value;
        TextView tv = findViewById(R.id.select_price_change_value);
        tv.setText(priceChange);
    }

    @Override
    public void setCoin(CoinWidgetConfigurationSelectItem item) {
        coin = item;
        TextView tv = findViewById(R.id.select_coin_value);
        tv.setText(coin.name);
    }

    private void showAppWidget() throws JSONException {

        // Save does nothing until both a coin and a mode are chosen.
        if (coin == null || priceChange == null) {
            return;
        }

        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }
        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        System.out.println("--- CoinWidgetConfigurationActivity appWidgetId = " + appWidgetId);
        // Without a valid widget ID the activity finishes without setting a result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        JSONObject json = new JSONObject();
        json.put("name", "Coin Widget");
        json.put("platform", "android");
        // A first setup and an edit are told apart by whether saved data was passed in.
        json.put("action", prevData == null ? "Widget Created" : "Widget Changed");
        json.put("coin", coin.key);
        json.put("priceChange", priceChange);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(String.valueOf(json), MediaType.get("application/json"));

        Request request = new Request.Builder()
                .url(System.getProperty("api.url", "https://api.coinfeed.example") + "/v0/widget/analytics")
                .post(body)
                .build();
        // Fire-and-forget: the response is closed to release the connection and failures are
        // ignored, so the save never waits on analytics.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

        Intent updateIntent = new Intent(CoinWidgetConfigurationActivity.this, CoinWidget.class);
        updateIntent.setAction(CoinWidget.ACTION_SAVE_CONFIGURATION);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The coin travels as Gson JSON, which CoinWidget.onReceive parses back and stores under
        // this widget ID.
        updateIntent.putExtra(CoinWidget.COIN_WIDGET_INTENT_COIN, new Gson().toJson(coin));
        updateIntent.putExtra(CoinWidget.COIN_WIDGET_INTENT_PRICE_CHANGE, priceChange);
        sendBroadcast(updateIntent);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget host expects RESULT_OK with the same widget ID to keep a newly placed widget.
        setResult(RESULT_OK, resultValue);

        finish();
    }
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_coin_widget_configuration);
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }
}
