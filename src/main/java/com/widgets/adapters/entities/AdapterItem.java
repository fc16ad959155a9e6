package com.widgets.adapters.entities;

/**
 * Marks a model that an adapter shows as one row.
 */
public interface AdapterItem {
}
