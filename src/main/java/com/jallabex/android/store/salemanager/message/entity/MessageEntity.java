/*
 * Message list response: the common BaseGsonFormat1 fields plus a MessageData page in data.
 */
package com.jallabex.android.store.salemanager.message.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

/** 消息通知接口 **/
public class MessageEntity extends BaseGsonFormat1 {
    public MessageData data;//返回数据
}
