/*
 * Callback with two outcomes: success with a JSON string, or an error message.
 */
package com.raldarel.community.unity;

public interface IUnityCallBack {
    void onSuccess(String json);

    void onError(String errorMsg);
}
