/*
 * Holds one widget's settings; Gson stores it in default preferences keyed by widget ID.
 */
package com.ixribex;

public class CoinWidgetInfo {

    int widgetId;
    CoinWidgetConfigurationSelectItem coin;
    String priceChange;

    CoinWidgetInfo(int widgetId, CoinWidgetConfigurationSelectItem coin, String priceChange) {
        this.widgetId = widgetId;
        this.coin = coin;
        this.priceChange = priceChange;
    }
}
