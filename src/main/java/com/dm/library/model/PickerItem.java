/*
 * Pairs a key with a display label; toString returns the label, so list adapters show it.
 */
package com.dm.library.model;

public class PickerItem {
    private final String key;
    private final String label;

    public PickerItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return label;
    }
}
