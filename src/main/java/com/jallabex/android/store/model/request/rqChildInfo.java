package com.jallabex.android.store.model.request;

/**
 * Body of childAccount/save (ChildSaveAction; nothing builds one yet, so it carries no fields).
 */
public class rqChildInfo {

}
