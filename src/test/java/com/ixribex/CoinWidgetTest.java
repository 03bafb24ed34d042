/*
 * Robolectric tests that drive CoinWidget through the broadcasts a launcher and AlarmManager send,
 * with native graphics so the chart bitmap has real pixels. Widgets come from
 * ShadowAppWidgetManager. Settings arrive through the ACTION_SAVE_CONFIGURATION broadcast, and
 * prices then come from FakeCoinApi on another thread, so checks wait in awaitWidget for the
 * matching redraw. The tests cover text, colours, the chart, click intents, the alarm's life and
 * per-widget preferences.
 */
package com.ixribex;

import static com.ixribex.FakeCoinApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Jobs 4 to 7: CoinWidget as the launcher and AlarmManager drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinWidgetTest {
    /**
     * save always stores Bitcoin, so its key is the only one asked for.
     */
    private static final String PRICE_CALL = "/v0/widget/coin-price-charts?keys=bitcoin";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows that expose the views last drawn for each widget and the alarms scheduled.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private FakeCoinApi api;

    @Before
    public void startServer() throws IOException {
        // The server properties are set before any broadcast reaches the widget.
        api = new FakeCoinApi();
        // A new view for each update, so that the click intents show when the last one is drawn.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void stopServer() throws IOException {
        api.server.shutdown();
    }

    private void send(String action, int widgetId) {
        app.sendBroadcast(new Intent(app, CoinWidget.class).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Runs the queued receiver before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves Bitcoin with the price-change mode for the widget, as the configuration screen does. */
    private void save(int widgetId, String priceChange) {
        // Not idled here: the next idle, in send or await, delivers it, in order with later
        // broadcasts.
        app.sendBroadcast(new Intent(app, CoinWidget.class)
                .setAction(CoinWidget.ACTION_SAVE_CONFIGURATION)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(CoinWidget.COIN_WIDGET_INTENT_COIN, new Gson().toJson(
                        new CoinWidgetConfigurationSelectItem("Bitcoin", "bitcoin", "", "BTC")))
                .putExtra(CoinWidget.COIN_WIDGET_INTENT_PRICE_CHANGE, priceChange));
    }

    private String text(int widgetId, int viewId) {
        // With views recreated on each update, this is the newest drawing.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /** Waits for the redraw that shows this price and change, with its click intents set. */
    private void awaitWidget(int widgetId, String price, String change) throws InterruptedException {
        // The edit button's listener shows that this redraw also set the click intents.
        await("the widget to show " + price + " and " + change, () ->
                price.equals(text(widgetId, R.id.appwidget_price))
                        && change.equals(text(widgetId, R.id.appwidget_coin_change))
                        && widgets.getViewFor(widgetId).findViewById(R.id.appwidget_coin_edit).hasOnClickListeners());
    }

    private List<String> paths(List<RecordedRequest> requests) {
        return requests.stream().map(RecordedRequest::getPath).collect(Collectors.toList());
    }

    @Test
    public void showsTheStoredCoinAndLeavesUnconfiguredWidgetsAlone() throws Exception {
        int shown = widgets.createWidget(CoinWidget.class, R.layout.coin_widget);
        int unconfigured = widgets.createWidget(CoinWidget.class, R.layout.coin_widget);

        save(shown, "Percent (%)");
        // 43251.77 becomes "$ 43,251": grouped and cut to whole dollars in this range. A change of
        // 2.5 in percent mode shows "+2.5%".
        awaitWidget(shown, "$ 43,251", "+2.5%");

        assertEquals("Bitcoin", text(shown, R.id.appwidget_coin_symbol));
        // The update time shows as two-digit hours and minutes.
        assertTrue(text(shown, R.id.appwidget_last_time).matches("\\d\\d:\\d\\d"));
        View view = widgets.getViewFor(shown);
        // The icon is fetched from the server's /icon.png.
        assertNotNull(((ImageView) view.findViewById(R.id.appwidget_coin_icon)).getDrawable());
        Bitmap chart = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.appwidget_coin_canvas_view))
                .getDrawable()).getBitmap();
        // The line of a rising coin is drawn in green.
        int green = ContextCompat.getColor(app, R.color.coin_widget_green);
        boolean drawn = false;
        for (int x = 0; x < chart.getWidth() && !drawn; x++) {
            for (int y = 0; y < chart.getHeight() && !drawn; y++) {
                // Alpha is masked off, so only the RGB value has to match the green.
                drawn = (chart.getPixel(x, y) & 0xFFFFFF) == (green & 0xFFFFFF);
            }
        }
        assertTrue("the chart is drawn", drawn);

        // An unconfigured widget gets no price, and it adds no price call (576).
        assertEquals("", text(unconfigured, R.id.appwidget_price));
        List<String> paths = paths(api.requests());
        // Exactly one price call, so the unconfigured widget did not ask for one.
        assertEquals(1, paths.stream().filter(p -> p.startsWith("/v0/widget/coin-price-charts")).count());
        assertTrue(paths.contains(PRICE_CALL));
    }

    @Test
    public void priceAndChangeFollowTheirRules() throws Exception {
        int id = widgets.createWidget(CoinWidget.class, R.layout.coin_widget);
        int green = ContextCompat.getColor(app, R.color.coin_widget_green);
        int red = ContextCompat.getColor(app, R.color.coin_widget_red);

        // Each price range with its own format, and the change in % and in $ of either sign.
        String[][] cases = {
                {"Percent (%)", "12345.67", "1.234", "$ 12,345", "+1.23%"},
                {"Percent (%)", "1234.5", "-1.5", "$ 1234.5", "-1.5%"},
                {"USD ($)", "2.3451", "10", "$ 2.346", "+$0.23"},
                {"USD ($)", "0.123451", "-50", "$ 0.12346", "-$0.06"},
                {"USD ($)", "\"0.0000012\"", "0", "$ 0.0000012", "+$0.00"},
        };
        // The change is a percent; USD mode shows price × change / 100. 2.3451 × 10 / 100 = 0.2345
        // gives "+$0.23", and 0.123451 × -50 / 100 ≈ -0.0617 gives "-$0.06". Small prices keep
        // more digits and round up at the last one: 2.3451 gives 2.346, 0.123451 gives 0.12346.
        // The last case sends the price as a JSON string.
        for (String[] c : cases) {
            // These fields are read by the server's thread, so later answers carry the new values.
            api.price = c[1];
            api.priceChange = c[2];
            // Saving again for the same id redraws it with the new answer.
            save(id, c[0]);
            awaitWidget(id, c[3], c[4]);
            TextView change = widgets.getViewFor(id).findViewById(R.id.appwidget_coin_change);
            // Red only for a negative change; a zero change is green.
            assertEquals(c[4], c[2].startsWith("-") ? red : green, change.getCurrentTextColor());
        }
    }

    @Test
    public void buttonsRefreshEditAndOpenTheCoin() throws Exception {
        int id = widgets.createWidget(CoinWidget.class, R.layout.coin_widget);
        save(id, "USD ($)");
        // 43251.77 × 2.5 / 100 = 1081.29425, shown as "+$1081.29".
        awaitWidget(id, "$ 43,251", "+$1081.29");
        View view = widgets.getViewFor(id);

        // Refresh sends ACTION_APPWIDGET_UPDATE to CoinWidget, seen as the last broadcast.
        view.findViewById(R.id.appwidget_coin_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent refresh = broadcasts.get(broadcasts.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.getAction());
        assertEquals(new ComponentName(app, CoinWidget.class), refresh.getComponent());

        // Edit opens the configuration screen with the stored JSON as "data", as
        // CoinWidgetConfigurationTest opens it.
        view.findViewById(R.id.appwidget_coin_edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, CoinWidgetConfigurationActivity.class), edit.getComponent());
        assertEquals(id, edit.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString(String.valueOf(id), null),
                edit.getStringExtra("data"));

        // A tap on the widget body opens MainActivity with the coin key as coin_detail.
        view.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), open.getComponent());
        assertEquals("bitcoin", open.getStringExtra("coin_detail"));
    }

    @Test
    public void alarmRedrawsWhileWidgetsArePlaced() throws Exception {
        int id = widgets.createWidget(CoinWidget.class, R.layout.coin_widget);
        save(id, "USD ($)");
        awaitWidget(id, "$ 43,251", "+$1081.29");

        // The first widget enabled schedules the repeating alarm.
        send(AppWidgetManager.ACTION_APPWIDGET_ENABLED, id);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue("a repeating alarm", alarm.interval > 0);
        // Drains the earlier calls so the next check sees only the alarm's.
        api.requests();

        // The alarm's broadcast leads to a new price call.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paths(api.requests()).contains(PRICE_CALL));

        // A widget is still placed, so the alarm goes on.
        send(AppWidgetManager.ACTION_APPWIDGET_DISABLED, id);
        // A widget is still placed, so the DISABLED broadcast leaves the alarm scheduled.
        assertFalse(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void lastWidgetGoneStopsTheAlarm() {
        // No widget with id 1 exists, so DISABLED finds none placed and cancels the alarm.
        send(AppWidgetManager.ACTION_APPWIDGET_ENABLED, 1);
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        send(AppWidgetManager.ACTION_APPWIDGET_DISABLED, 1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void removingAWidgetDropsOnlyItsSettings() {
        // Ids 5 and 6 were never created, yet saving still stores them; send's idle delivers both
        // saves before the delete.
        save(5, "USD ($)");
        save(6, "USD ($)");
        send(AppWidgetManager.ACTION_APPWIDGET_DELETED, 5);
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("5", null));
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("6", null));
    }
}
