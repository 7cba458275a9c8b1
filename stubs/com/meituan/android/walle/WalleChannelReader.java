/*
 * Stand-in for the Walle channel reader, written for this project from its callers. This build
 * has no channel written into its package, so, as with any package that has none, the channel is
 * null.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the installed package: none in this build, so null. */
    public static String getChannel(Context context) {
        return null;
    }
}
