package com.ixribex;

/**
 * One coin of the search list. Gson writes and reads it inside CoinWidgetInfo, so the field names
 * are its JSON keys.
 */
public class CoinWidgetConfigurationSelectItem {

    /**
     * Renaming a field renames its JSON key, so settings stored before would read it back as null.
     */
    String name;
    String key;
    String icon;
    String symbol;

    CoinWidgetConfigurationSelectItem(String name, String key, String icon, String symbol) {
        this.name = name;
        this.key = key;
        this.icon = icon;
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }
}
