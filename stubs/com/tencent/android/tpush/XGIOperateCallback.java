// Stand-in for the Tencent push SDK's operation callback, which is not served here.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);
}
