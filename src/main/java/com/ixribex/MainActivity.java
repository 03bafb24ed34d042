package com.ixribex;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * The React Native activity. A tap on the widget opens it with extra coin_detail, which it hands
 * to the JavaScript app as a launch option.
 */
public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        // Must match the name under which the JavaScript app registers its root component.
        return "ixribex";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle options = new Bundle();
                // Null when the activity was not opened from the widget; the option is then passed
                // on as null.
                options.putString("coin_detail", getIntent().getStringExtra("coin_detail"));
                return options;
            }
        };
    }
}
