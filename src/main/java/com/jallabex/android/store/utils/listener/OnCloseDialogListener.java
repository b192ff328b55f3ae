/*
 * Single-method callback invoked when a dialog is closed.
 */
package com.jallabex.android.store.utils.listener;

public interface OnCloseDialogListener {

    void onCloseDialog();

}
