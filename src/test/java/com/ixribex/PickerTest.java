/*
 * Builds a host activity and a React context resumed on it, then gets the Picker module from
 * PickerPackage by name. It calls showPicker on a worker thread, clicks the second item and
 * expects the callback to receive index 1.
 */
package com.ixribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: NativeModules.Picker.showPicker, as the app's React Native package registers it. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void showPickerCallsBackWithTheTappedIndex() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // This makes host the current activity, which the dialog must be built on.
        reactContext.onHostResume(host);

        Picker picker = null;
        for (NativeModule module : new PickerPackage().createNativeModules(reactContext)) {
            // Chosen by getName, so a different name leaves picker null and fails the test.
            if (module.getName().equals("Picker")) picker = (Picker) module;
        }
        List<Object> answers = new ArrayList<>();
        // React methods run on the native modules' thread, not the main one.
        Picker shown = picker;
        // get() waits until showPicker returns; the dialog work it posts to the main looper runs
        // at the idle after.
        Executors.newSingleThreadExecutor().submit(
                () -> shown.showPicker(JavaOnlyArray.of("Bitcoin", "Ethereum"), args -> answers.addAll(Arrays.asList(args)))).get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the host activity.
        assertSame(host, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        // The callback receives a single argument, the tapped index.
        assertEquals(Arrays.asList((Object) 1), answers);
    }
}
