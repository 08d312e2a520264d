// Stand-in for the JPush push SDK (not served): answer of an alias or tag call (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
