/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.jallabex.android.store.constant;

public class BusinessTag {
}
