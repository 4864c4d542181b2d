// Stand-in for cn.jpush.android.api.JPushInterface (JPush push service SDK, which no registry serves).
// The push service is not rebuilt: the app starts without it and simply gets no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Would start the push service; here there is none, so nothing is registered.
     */
    public static void init(Context context) {
    }
}
