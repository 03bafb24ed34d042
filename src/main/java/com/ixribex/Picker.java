/*
 * Exposes to React Native a module named "Picker" that shows a native list dialog of the given
 * entries. It reports the tapped entry's index back to JavaScript through the supplied callback.
 */
package com.ixribex;

import android.app.AlertDialog;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;

public class Picker extends ReactContextBaseJavaModule {

    Picker(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showPicker(ReadableArray listItems, Callback callback) {
        // The entries must be strings, because a non-CharSequence element makes the typed toArray
        // throw ArrayStoreException.
        CharSequence[] items = listItems.toArrayList().toArray(new CharSequence[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());

        builder.setItems(items, (dialog, which) -> {
           // The value passed is the tapped entry's zero-based index. Closing the dialog without a
           // tap never invokes the callback, and a React Native callback may be invoked only once.
           callback.invoke(which);
        });

        // React methods run on the native modules' thread; a dialog is made and shown on the UI
        // thread.
        UiThreadUtil.runOnUiThread(() -> {
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    public String getName() {
        // This is the name JavaScript uses to reach the module, as NativeModules.Picker.
        return "Picker";
    }
}
