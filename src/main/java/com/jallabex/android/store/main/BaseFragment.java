package com.jallabex.android.store.main;

import android.support.v4.app.Fragment;

/**
 * Base of the home tabs that main.MainActivity shows. It makes no assumption about the host
 * beyond a support FragmentActivity, and has no abstract members: each tab builds its own views.
 */
public class BaseFragment extends Fragment {

    /**
     * 取 strings.xml 中的字符串
     */
    protected String getXmlString(int id) {
        return getResources().getString(id);
    }
}
