/*
 * Hands each bind call to a new AddressAddOrUpActivity_ViewBinding, which does the view lookups
 * and click wiring.
 */
package com.jallabex.android.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddOrUpActivity_ViewBinder implements ViewBinder<AddressAddOrUpActivity> {
    @Override
    public Unbinder bind(Finder finder, AddressAddOrUpActivity target, Object source) {
        return new AddressAddOrUpActivity_ViewBinding<>(target, finder, source);
    }
}
