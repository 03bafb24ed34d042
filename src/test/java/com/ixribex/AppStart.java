package com.ixribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command (scripts/start.sh) runs it, with api.url and search.url
 * pointing at the coin-price server stand-in. As a phone's launcher does, it places one CoinWidget,
 * opens CoinWidgetConfigurationActivity for that widget id and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget binds a real widget id, which the configuration screen needs to accept the
        // launch.
        int widgetId = shadowOf(manager).createWidget(CoinWidget.class, R.layout.coin_widget);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() runs create, start and resume and makes the window visible, so the views are
        // laid out before printing.
        Activity activity = Robolectric.buildActivity(CoinWidgetConfigurationActivity.class, configure).setup().get();
        System.out.println("CoinWidget " + widgetId + " placed; its configuration screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Gone and invisible views are skipped with all their children, so only what a user sees
        // is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, so the lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
