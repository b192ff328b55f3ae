// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (push SDK, not on Maven Central).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 = success; other codes are JPush error numbers (6002 = timeout ...). */
    void gotResult(int code, String alias, Set<String> tags);
}
