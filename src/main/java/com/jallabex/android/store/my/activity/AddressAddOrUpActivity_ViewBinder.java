/*
 * Creates the AddressAddOrUpActivity binding for a target and view source and returns it as the
 * Unbinder that later releases those views.
 */
package com.jallabex.android.store.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddOrUpActivity_ViewBinder implements ViewBinder<AddressAddOrUpActivity> {
    @Override
    public Unbinder bind(Finder finder, AddressAddOrUpActivity target, Object source) {
        return new AddressAddOrUpActivity_ViewBinding<>(target, finder, source);
    }
}
