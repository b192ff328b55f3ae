/*
 * Callback receiving the name, tel, txt and txtDetail strings, in that order.
 */
package com.jallabex.android.store.my;

public interface AddressUpdateListener {
    void  update(String name,String tel,String txt,String txtDetail);
}
