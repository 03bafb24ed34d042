/*
 * Inflates each generated view binding with a themed inflater. A binding throws
 * NullPointerException, naming the id, when a required view is missing, so inflating shows each
 * layout holds every view its binding names. It also checks which views are roots, attaching to a
 * parent, and the message bind gives for a layout that lacks the views.
 */
package com.ixribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixribex.databinding.ActivityCoinWidgetConfigurationBinding;
import com.ixribex.databinding.CoinWidgetBinding;
import com.ixribex.databinding.ConfigurationSelectCoinRecycleItemBinding;
import com.ixribex.databinding.ContentCoinWidgetConfigurationBinding;
import com.ixribex.databinding.FragmentCoinWidgetConfigurationPriceChangeBinding;
import com.ixribex.databinding.FragmentCoinWidgetSelectCoinBinding;
import com.ixribex.databinding.FragmentCoinWidgetSettingsBinding;
import com.ixribex.databinding.LaunchScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: each binding inflates its layout and binds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {
    /**
     * The app theme lets theme attributes used in the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesFromItsLayout() {
        ActivityCoinWidgetConfigurationBinding.inflate(inflater);
        ContentCoinWidgetConfigurationBinding.inflate(inflater);
        LaunchScreenBinding.inflate(inflater);
        ConfigurationSelectCoinRecycleItemBinding.inflate(inflater);
        FragmentCoinWidgetSelectCoinBinding.inflate(inflater);
        CoinWidgetBinding widget = CoinWidgetBinding.inflate(inflater);
        // This layout's root is itself the container view.
        assertSame(widget.getRoot(), widget.coinWidgetContainer);
        FragmentCoinWidgetConfigurationPriceChangeBinding priceChange =
                FragmentCoinWidgetConfigurationPriceChangeBinding.inflate(inflater);
        assertSame(priceChange.getRoot(), priceChange.fragmentFirstContainerView);

        FrameLayout parent = new FrameLayout(inflater.getContext());
        FragmentCoinWidgetSettingsBinding settings =
                FragmentCoinWidgetSettingsBinding.inflate(inflater, parent, true);
        assertSame(settings.getRoot(), settings.container);
        assertSame(parent, settings.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // The launch screen lacks the widget's views; the message names the first one the binding
        // checks, the canvas view.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> CoinWidgetBinding.bind(LaunchScreenBinding.inflate(inflater).getRoot()));
        assertEquals("Missing required view with ID: com.ixribex:id/appwidget_coin_canvas_view",
                missing.getMessage());
    }
}
