// Stand-in for com.pgyersdk.crash.PgyCrashManager (Pgyer crash-reporting SDK, which no registry serves).
// Crash reporting is not rebuilt: crashes go to the system's default handler as usual.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    /**
     * Would install the crash reporter; here nothing is reported anywhere.
     */
    public static void register(Context context) {
    }
}
