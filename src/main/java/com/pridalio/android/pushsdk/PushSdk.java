package com.pridalio.android.pushsdk;

import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * The push module's entry to the Tencent push SDK.
 */
public class PushSdk {
    /**
     * Base of the receivers that take the SDK's messages; a subclass is declared in the manifest
     * with the SDK's push action.
     */
    public abstract static class XgListener extends XGPushBaseReceiver {
    }
}
