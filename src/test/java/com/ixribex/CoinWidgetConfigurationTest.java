/*
 * Robolectric tests that open CoinWidgetConfigurationActivity with a configure intent, as a
 * launcher does, and drive its rows by clicks and main-looper idling. They check the text shown,
 * the analytics request sent to FakeCoinApi, the settings stored in default SharedPreferences
 * under the widget id, and the activity's result. Each test gets a fresh server. Its requests()
 * drains the recorded calls, so each read sees only calls made since the last read. Network
 * answers arrive on other threads, so the helpers poll with await instead of idling once.
 */
package com.ixribex;

import static com.ixribex.FakeCoinApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: the configuration screen and its two pickers, as the launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class CoinWidgetConfigurationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCoinApi api;
    private Activity activity;

    @Before
    public void startServer() throws IOException {
        // Starts on a new port and points api.url and search.url at it before any screen opens.
        api = new FakeCoinApi();
    }

    @After
    public void stopServer() throws IOException {
        api.server.shutdown();
    }

    /** Opens the screen for a widget id, with the stored settings as "data" when given. */
    private void open(int widgetId, CoinWidgetInfo data) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The stored settings travel as JSON, in the form saved under the widget id; a new widget
        // has none.
        if (data != null) intent.putExtra("data", new Gson().toJson(data));
        // setup() runs create, start and resume so views exist. Each call replaces activity, so
        // the helpers act on the newest screen.
        activity = Robolectric.buildActivity(CoinWidgetConfigurationActivity.class, intent).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs posted work, such as fragment transactions, before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the Coin row and waits for the coin list. */
    private RecyclerView openCoinList() throws InterruptedException {
        tap(R.id.row_select_coin);
        return awaitCoinList();
    }

    private RecyclerView awaitCoinList() throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The search answer carries a 500 ms header delay, so rows appear only after polling.
        await("the coin list", () -> list.getChildCount() > 0);
        return list;
    }

    private List<String> shownNames(RecyclerView list) {
        // Filter results are posted, so they are run and laid out before children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children follow display order; the three fake coins all fit on screen.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.coin_name)).getText().toString());
        }
        return names;
    }

    private RecordedRequest analytics() throws InterruptedException {
        // Consumes every pending request and returns the first analytics call. With none it
        // returns null, so a test that reads its body then fails.
        for (RecordedRequest request : api.requests()) {
            if (request.getPath().equals("/v0/widget/analytics")) return request;
        }
        return null;
    }

    private static CoinWidgetInfo stored(String widgetId) {
        // Gson gives null for a null string, so an id with nothing saved yields null.
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(widgetId, null), CoinWidgetInfo.class);
    }

    private static CoinWidgetInfo ethereumInUsd() {
        // Ethereum with an empty icon and "USD ($)" for widget 7, as opening an existing widget
        // would pass it.
        return new CoinWidgetInfo(7, new CoinWidgetConfigurationSelectItem("Ethereum", "ethereum", "", "ETH"), "USD ($)");
    }

    @Test
    public void configuresANewWidget() throws Exception {
        open(7, null);
        // Row 1 is Ethereum, given the search answer's order Bitcoin, Ethereum, Tether.
        openCoinList().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.row_select_price_change);
        tap(R.id.button_percent);
        tap(R.id.widgetConfigurationButtonSave);

        JSONObject event = new JSONObject(analytics().getBody().readUtf8());
        assertEquals("Widget Created", event.getString("action"));
        assertEquals("ethereum", event.getString("coin"));
        assertEquals("Percent (%)", event.getString("priceChange"));
        CoinWidgetInfo info = stored("7");
        assertEquals(7, info.widgetId);
        assertEquals("ethereum", info.coin.key);
        assertEquals("Percent (%)", info.priceChange);
        // RESULT_OK, with the widget id in the result, lets the launcher keep the new widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveNeedsBothChoicesAndAValidWidget() throws Exception {
        open(7, null);
        // No coin or price change chosen yet, so saving leaves the screen open.
        tap(R.id.widgetConfigurationButtonSave);
        assertFalse(activity.isFinishing());

        // INVALID_APPWIDGET_ID is 0. Even with full settings, saving only closes the screen:
        // nothing is stored under "0" and no request is sent. The first screen never opened the
        // coin list, so it made no call either.
        open(AppWidgetManager.INVALID_APPWIDGET_ID, ethereumInUsd());
        tap(R.id.widgetConfigurationButtonSave);
        assertTrue(activity.isFinishing());
        assertNull(stored("0"));
        assertEquals(Arrays.asList(), api.requests());
    }

    @Test
    public void editingShowsTheStoredChoiceAndReportsAChange() throws Exception {
        open(7, ethereumInUsd());
        assertEquals("Ethereum", text(R.id.select_coin_value));
        assertEquals("USD ($)", text(R.id.select_price_change_value));

        tap(R.id.widgetConfigurationButtonSave);
        // Opening with existing data makes the event "Widget Changed" instead of "Widget Created".
        assertEquals("Widget Changed", new JSONObject(analytics().getBody().readUtf8()).getString("action"));
    }

    @Test
    public void picksACoinFromTheSearchedList() throws Exception {
        open(7, null);
        tap(R.id.row_select_coin);
        // The server holds its answer a moment: until then the spinner shows, not the search field.
        SearchView search = activity.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerview_loading).getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        RecyclerView list = awaitCoinList();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerview_loading).getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(Arrays.asList("Bitcoin", "Ethereum", "Tether"), shownNames(list));

        // Names and symbols match, ignoring case; a query that matches nothing keeps the list.
        search.setQuery("ETH", false);
        // "ETH" matches Ethereum's symbol and the "eth" inside "Tether", which shows the match is
        // on substrings, case ignored.
        assertEquals(Arrays.asList("Ethereum", "Tether"), shownNames(list));
        search.setQuery("usdt", false);
        // "usdt" matches only Tether's symbol.
        assertEquals(Arrays.asList("Tether"), shownNames(list));
        search.setQuery("nothing", false);
        // No match, so the last filtered list stays.
        assertEquals(Arrays.asList("Tether"), shownNames(list));

        // Row 0 is now Tether, the only one left.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tether", text(R.id.select_coin_value));
        // Picking closes the list fragment, so its RecyclerView leaves the hierarchy.
        assertNull(activity.findViewById(R.id.recyclerview));

        // The toolbar's arrow goes back too.
        Toolbar toolbar = ((View) openCoinList().getParent()).findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.recyclerview));
    }

    @Test
    public void coinListThatCannotLoadOrIsLeftEarly() throws Exception {
        // Leaving before the answer arrives: the answer then finds no screen to fill.
        open(7, null);
        tap(R.id.row_select_coin);
        // Leaves while the 500 ms header delay still holds the answer.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Loops while the looper is idle, that is until the late answer posts work, and fails
        // after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(20)) {
            assertTrue("the coin list's answer", System.currentTimeMillis() < end);
        }
        // Runs the late answer; the coin row must stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.select_coin_value));

        // No server: the spinner gives way to a message.
        api.server.shutdown();
        tap(R.id.row_select_coin);
        // The connection now fails, so polling waits for the toast.
        await("the failure", () -> ShadowToast.getLatestToast() != null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerview_loading).getVisibility());
        assertEquals(app.getString(R.string.select_coin_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksThePriceChangeMode() {
        open(7, ethereumInUsd());
        tap(R.id.row_select_price_change);
        // Stored "USD ($)" shows the USD option active and the percent option inactive.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_usd_icon_active).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_usd_icon_inactive).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_percent_icon_active).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_percent_icon_inactive).getVisibility());

        tap(R.id.button_percent);
        assertEquals("Percent (%)", text(R.id.select_price_change_value));
        // Choosing a mode also closes the picker.
        assertNull(activity.findViewById(R.id.button_percent));
    }
}
