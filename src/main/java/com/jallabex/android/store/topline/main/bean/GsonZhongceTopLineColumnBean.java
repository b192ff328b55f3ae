/*
 * Holds a parsed response as a list of columns, each with a name, an integer id and a news flag;
 * both levels are Serializable.
 */
package com.jallabex.android.store.topline.main.bean;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;
import java.util.List;

public class GsonZhongceTopLineColumnBean extends BaseGsonFormat1 implements Serializable{

    public List<Data> data;

    public class Data implements Serializable{
        public String name;
        public int id;
        public boolean hasNews;
    }
}
