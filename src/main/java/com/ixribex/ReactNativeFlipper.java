/*
 * Gives callers an initializeFlipper entry point that does nothing, so it can be invoked without
 * any Flipper setup.
 */
package com.ixribex;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
