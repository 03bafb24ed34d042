/*
 * Drives a home-screen widget showing a coin's price, change and small chart. Broadcasts reach
 * onReceive: a saved configuration is stored as JSON in default shared preferences under the
 * widget ID, a deletion removes that entry, and save, update and auto-update broadcasts all call
 * updateData. updateData reads each placed widget's entry and fetches its coin from the widget API
 * asynchronously with OkHttp. Each callback fills a RemoteViews with time, formatted price,
 * change, icon and chart, then pushes it with click handlers. onEnabled sends an initial update
 * per widget and starts AppWidgetAlarm; onDisabled stops it once no widgets remain.
 */
package com.ixribex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of App Widget functionality.
 */
public class CoinWidget extends AppWidgetProvider {

    /**
     * Extra keys carried by the save broadcast from the configuration activity: the coin as Gson
     * JSON and the price-change mode string.
     */
    public static final String COIN_WIDGET_INTENT_COIN = "COIN_WIDGET_INTENT_COIN";
    public static final String COIN_WIDGET_INTENT_PRICE_CHANGE = "COIN_WIDGET_INTENT_PRICE_CHANGE";
    /**
     * onReceive matches these action names with Objects.equals, so a null action matches none of
     * the branches.
     */
    public static final String ACTION_SAVE_CONFIGURATION = "com.ixribex.CoinWidget.ACTION_SAVE_CONFIGURATION";
    public static final String ACTION_AUTO_UPDATE = "com.ixribex.CoinWidget.AUTO_UPDATE";

    /**
     * Only defers to the base class; all drawing goes through onReceive, which calls updateData on
     * ACTION_APPWIDGET_UPDATE and on AppWidgetAlarm's ACTION_AUTO_UPDATE.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches standard widget actions to onUpdate, onEnabled and
        // onDisabled, so an update broadcast reaches both the empty onUpdate and updateData below.
        super.onReceive(context, intent);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing extra yields INVALID_APPWIDGET_ID; this value is stored in the CoinWidgetInfo
        // and is the key the deletion branch removes.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        if (Objects.equals(intent.getAction(), ACTION_SAVE_CONFIGURATION)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Gson gson = new Gson();
            String intentCoin = intent.getStringExtra(COIN_WIDGET_INTENT_COIN);
            String intentPriceChange = intent.getStringExtra(COIN_WIDGET_INTENT_PRICE_CHANGE);
            // The coin arrives as Gson JSON and is re-wrapped with the widget ID and mode, so the
            // stored value is one CoinWidgetInfo that updateData and the edit button later read
            // back.
            CoinWidgetConfigurationSelectItem coin = gson.fromJson(intentCoin, CoinWidgetConfigurationSelectItem.class);
            CoinWidgetInfo item = new CoinWidgetInfo(appWidgetId, coin, intentPriceChange);
            String data = gson.toJson(item);

            // The preference key is the widget ID as a string: widget 17 is saved under "17", the
            // same key updateData and the deletion branch use.
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            editor.putString(String.valueOf(widgetId), data);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the updateData call right after already sees the new entry.
            editor.apply();

            // Refreshes every placed widget, not only the one just configured.
            this.updateData(context);
        }

        // Drops the saved entry so a removed widget leaves no settings behind.
        if (Objects.equals(intent.getAction(), AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(String.valueOf(appWidgetId));
            editor.apply();
        }

        // The update action from the system or a refresh button and the alarm's periodic action
        // lead to the same full refresh.
        if (Objects.equals(intent.getAction(), AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                || Objects.equals(intent.getAction(), ACTION_AUTO_UPDATE)) {
            this.updateData(context);
        }
    }

    /**
     * One client per provider instance, shared by every request enqueued in a single updateData
     * pass.
     */
    OkHttpClient client = new OkHttpClient();

    /**
     * Any widget ID on the incoming intent is ignored; all instances are refreshed. Requests run
     * in parallel and each callback draws only its own widget, so widgets finish in any order, and
     * a failed request pushes nothing, leaving that widget's previous views.
     */
    public void updateData(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int appWidgetId : appWidgetIds) {
            // A widget with no saved entry parses to null below and is skipped, so unconfigured
            // widgets are never fetched or given click handlers.
            String savedData = sharedPreferences.getString(String.valueOf(appWidgetId), "");
            Gson gson = new Gson();
            CoinWidgetInfo coinWidgetItem = gson.fromJson(savedData, CoinWidgetInfo.class);

            if (coinWidgetItem != null) {
                String coinKey = coinWidgetItem.coin.key;

                // The base URL comes from the api.url system property with a built-in fallback;
                // the coin key is appended unencoded as the keys query value.
                Request request = new Request.Builder()
                        .url(System.getProperty("api.url", "https://api.coinfeed.example") + "/v0/widget/coin-price-charts?keys=" + coinKey)
                        .build();

                // enqueue returns at once; the callback runs later on an OkHttp worker thread,
                // which is why the blocking icon download below can run there.
                FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and closes it, so no separate
                        // close is needed.
                        String responseStr = response.body().string();
                        // A fresh RemoteViews starts from the layout; any view not set below shows
                        // the layout's own content.
                        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.coin_widget);

                        try {
                            JSONObject obj = new JSONObject(responseStr);
                            JSONArray prodArray = obj.getJSONArray("data");
                            // Only the first entry of data is used, matching the single key
                            // requested.
                            JSONObject prod = prodArray.getJSONObject(0);

                            // java.time needs API 26; on older devices the time label keeps its
                            // layout text.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm");
                                LocalDateTime now = LocalDateTime.now();
                                views.setTextViewText(R.id.appwidget_last_time, dtf.format(now));
                            }

                            views.setTextViewText(R.id.appwidget_coin_symbol, prod.getString("name"));

                            double price = prod.getDouble("price");

                            // Formatting depends on magnitude, and each boundary value falls to
                            // the next branch: 43210.98 becomes "$ 43,210" (truncated, grouped),
                            // 1234.5678 becomes "$ 1234.57", 2.34561 becomes "$ 2.346" and
                            // 0.123451 becomes "$ 0.12346" (both rounded up), while 0.00001 and
                            // below, zero and negatives included, show the API's raw price string.
                            if (price > 10000) {
                                views.setTextViewText(R.id.appwidget_price, "$ " + String.format(Locale.US, "%,d", (int) price));
                            } else if (price > 1000) {
                                // This rounded value also feeds the dollar change below;
                                // double-to-string drops trailing zeros, so 1234.5 shows as "$
                                // 1234.5".
                                price = Math.round(price * 100.0) / 100.0;
                                views.setTextViewText(R.id.appwidget_price, "$ " + price);
                            } else if (price > 1) {
                                DecimalFormat df = new DecimalFormat("#.###");
                                df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                                df.setRoundingMode(RoundingMode.CEILING);
                                views.setTextViewText(R.id.appwidget_price, "$ " + df.format(price));
                            } else if (price > 0.00001) {
                                DecimalFormat df = new DecimalFormat("#.#####");
                                df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                                df.setRoundingMode(RoundingMode.CEILING);
                                views.setTextViewText(R.id.appwidget_price, "$ " + df.format(price));
                            } else {
                                views.setTextViewText(R.id.appwidget_price, "$ " + prod.getString("price"));
                            }

                            // priceChange is a percentage; the rounded copy is only for display,
                            // while the raw value drives the sign and the dollar calculation.
                            double priceChangePercent = Math.round(prod.getDouble("priceChange") * 100.0) / 100.0;
                            double priceChangePercentValue = prod.getDouble("priceChange");
                            // Any mode other than this exact label, null included, shows the
                            // dollar amount instead.
                            if (Objects.equals(coinWidgetItem.priceChange, "Percent (%)")) {
                                // Zero counts as a rise and shows green with a plus. A negative
                                // number already prints its own minus, so -1.234 shows "-1.23%",
                                // while 3.456 shows "+3.46%".
                                if (priceChangePercentValue < 0) {
                                    views.setTextColor(R.id.appwidget_coin_change, context.getResources().getColor(R.color.coin_widget_red));
                                    views.setTextViewText(R.id.appwidget_coin_change, priceChangePercent + "%");
                                } else {
                                    views.setTextColor(R.id.appwidget_coin_change, context.getResources().getColor(R.color.coin_widget_green));
                                    views.setTextViewText(R.id.appwidget_coin_change, "+" + priceChangePercent + "%");
                                }
                            } else {
                                // Dollar change is the price times the percentage over 100,
                                // rounded to cents: price 200 with change -2.5 gives -5.0, shown
                                // as "-$5.00"; change 5 gives "+$10.00".
                                double priceValue = Math.round((price / 100) * priceChangePercentValue * 100.0) / 100.0;
                                if (priceChangePercentValue < 0) {
                                    views.setTextColor(R.id.appwidget_coin_change, context.getResources().getColor(R.color.coin_widget_red));
                                    // The sign is written by hand, so the absolute value keeps it
                                    // from appearing twice.
                                    double priceValueAbs = Math.abs(priceValue);
                                    views.setTextViewText(R.id.appwidget_coin_change, "-$" + String.format(Locale.US, "%.2f", priceValueAbs));
                                } else {
                                    views.setTextColor(R.id.appwidget_coin_change, context.getResources().getColor(R.color.coin_widget_green));
                                    views.setTextViewText(R.id.appwidget_coin_change, "+$" + String.format(Locale.US, "%.2f", priceValue));
                                }
                            }

                            // The icon is fetched synchronously on this worker thread; an
                            // IOException here is not caught by the JSON handler, but the finally
                            // block still runs before it leaves onResponse.
                            String imageUrl = prod.getString("icon");
                            Bitmap iconBitmap;
                            try (InputStream iconStream = ((URLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection())).getInputStream()) {
                                iconBitmap = BitmapFactory.decodeStream(iconStream);
                            }
                            views.setImageViewBitmap(R.id.appwidget_coin_icon, iconBitmap);

                            // The chart is drawn only above API 30; older devices hide its
                            // container instead.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
                                // Fixed bitmap size in pixels that the chart points are scaled to.
                                int width = 250, height = 50;
                                Bitmap bitmapCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                                Canvas canvas = new Canvas(bitmapCanvas);

                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                // The line colour follows the same sign rule as the change text.
                                if (priceChangePercentValue < 0) {
                                    paint.setColor(ContextCompat.getColor(context, R.color.coin_widget_red));
                                } else {
                                    paint.setColor(ContextCompat.getColor(context, R.color.coin_widget_green));
                                }
                                paint.setStrokeWidth(2);

                                JSONArray chart = prod.getJSONArray("chart");
                                // Each chart entry contributes its value field, in array order, as
                                // one point.
                                float points[] = new float[chart.length()];
                                for (int i = 0; i < chart.length(); i++) {
                                    points[i] = (float)chart.getJSONObject(i).getDouble("value");
                                }

                                float maxPoint = points[0];
                                float minPoint = points[0];

                                // Min and max set the vertical range, so the chart always spans
                                // the full bitmap height.
                                for (int i = 0; i < points.length; i++) {
                                    if (points[i] > maxPoint) maxPoint = points[i];
                                    if (points[i] < minPoint) minPoint = points[i];
                                }

                                float diff = maxPoint - minPoint;
                                // A flat chart has no range: one unit each side draws it across
                                // the middle.
                                if (diff == 0) {
                                    maxPoint += 1;
                                    diff = 2;
                                }

                                // Line segments between consecutive points, scaled to the bitmap size
                                float drawPoints[] = new float[points.length * 4];
                                int pointsCount = 0;
                                for (int i = 0; i < points.length; i++) {
                                    int next = i + 1;
                                    if (next < points.length) {
                                        // x spacing is width over the point count, so the last
                                        // point sits one step short of the right edge: with 5
                                        // points, x runs 0, 50, 100, 150, 200.
                                        drawPoints[pointsCount++] = width / (float)points.length * i;
                                        // y is inverted because canvas y grows downward: the
                                        // maximum maps to 0, the minimum to height, and with min
                                        // 10, max 20 a value of 15 lands at 25.
                                        drawPoints[pointsCount++] = ((maxPoint - points[i]) / diff) * height;
                                        drawPoints[pointsCount++] = width / (float)points.length * next;
                                        drawPoints[pointsCount++] = ((maxPoint - points[next]) / diff) * height;
                                    }
                                }

                                canvas.drawLines(drawPoints, paint);
                                views.setImageViewBitmap(R.id.appwidget_coin_canvas_view, bitmapCanvas);
                            } else {
                                views.setViewVisibility(R.id.coin_widget_chart_container, View.GONE);
                            }

                            // Pushes the filled views on success; the finally block pushes them
                            // again with click handlers attached.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
                        } catch (JSONException e) {
                            // A malformed response skips the remaining fields, so the views pushed
                            // from finally carry only what was set before the error.
                            e.printStackTrace();
                        } finally {
                            // Runs even after a JSON error, so the buttons stay live; the text
                            // then falls back to the layout's own.
                            Intent widgetLinkIntent = new Intent(Intent.ACTION_MAIN);
                            widgetLinkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Passes the coin key to MainActivity under coin_detail.
                            widgetLinkIntent.putExtra("coin_detail", coinKey);
                            widgetLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            widgetLinkIntent.setComponent(new ComponentName(context.getPackageName(), MainActivity.class.getName()));
                            // Random request codes keep each widget's PendingIntent apart, since
                            // intents differing only in extras would otherwise match an existing
                            // one and reuse its old extras.
                            int requestCode = new Random().nextInt(543254);
                            views.setOnClickPendingIntent(R.id.coin_widget_container, PendingIntent.getActivity(context, requestCode, widgetLinkIntent, PendingIntent.FLAG_IMMUTABLE));

                            Intent configurationWidgetLinkIntent = new Intent(context, CoinWidgetConfigurationActivity.class);
                            configurationWidgetLinkIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            int requestConfigurationCode = new Random().nextInt(543254);
                            // Hands the saved JSON to the configuration activity so it opens
                            // pre-filled and reports the save as a change.
                            configurationWidgetLinkIntent.putExtra("data", savedData);
                            views.setOnClickPendingIntent(R.id.appwidget_coin_edit, PendingIntent.getActivity(context, requestConfigurationCode, configurationWidgetLinkIntent, PendingIntent.FLAG_IMMUTABLE));

                            // The refresh button sends the standard update action back to this
                            // provider, which then refreshes every widget.
                            Intent refreshIntent = new Intent(context, CoinWidget.class);
                            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            int requestRefreshCode = new Random().nextInt(543254);
                            views.setOnClickPendingIntent(R.id.appwidget_coin_refresh, PendingIntent.getBroadcast(context, requestRefreshCode, refreshIntent, PendingIntent.FLAG_IMMUTABLE));

                            // Uses the manager obtained at the start of updateData; this push
                            // happens whenever a response arrives, success or JSON error.
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance is placed: queues one update broadcast per existing widget,
        // each triggering a full updateData, then starts the alarm with the application context
        // rather than the receiver's.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context.getPackageName(), getClass().getName());
        int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
        for (int widgetId : widgetIds) {
            Intent refreshIntent = new Intent(context, CoinWidget.class);
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            context.sendBroadcast(refreshIntent);
        }
        new AppWidgetAlarm(context.getApplicationContext()).startAlarm();
    }

    @Override
    public void onDisabled(Context context) {
        // Runs after the last instance is removed; the alarm is stopped only if the manager also
        // reports no IDs left.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);

        if (appWidgetIds.length == 0) {
            new AppWidgetAlarm(context.getApplicationContext()).stopAlarm();
        }
    }
}
