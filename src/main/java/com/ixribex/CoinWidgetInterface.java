/*
 * Setters the configuration activity implements to receive the chosen coin and price-change mode.
 */
package com.ixribex;

interface CoinWidgetInterface {
    void CoinWidgetConfigurationActivityFinish(CoinWidgetConfigurationSelectItem coin);
    void setPriceChange(String value);
    void setCoin(CoinWidgetConfigurationSelectItem coin);
}
