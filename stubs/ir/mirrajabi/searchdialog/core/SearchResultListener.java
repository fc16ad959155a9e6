// Stand-in for the searchdialog library's SearchResultListener: told which item was picked.
package ir.mirrajabi.searchdialog.core;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;

public interface SearchResultListener<T> {
    void onSelected(SimpleSearchDialogCompat<?> dialog, T item, int position);
}
