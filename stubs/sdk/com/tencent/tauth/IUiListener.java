// Stand-in for the QQ SDK's sign-in listener (see Tencent).
package com.tencent.tauth;

public interface IUiListener {

    void onError(UiError error);

    void onCancel();
}
