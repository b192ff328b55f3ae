/*
 * Callback contract with one method for a confirm click and one for a cancel click.
 */
package com.jallabex.android.store.utils.listener;

public interface OnAlertDialogListener {
    public void OnConfirmClick();

    public void OnCancelClick();
}
