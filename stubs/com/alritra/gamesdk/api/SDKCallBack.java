// Stand-in for the platform SDK's callbacks (the platform SDK is not served).
package com.alritra.gamesdk.api;

public interface SDKCallBack<T> {
    void call(int code, T data, String msg);

    interface Login {
        void callback(int code, String msg);
    }

    interface Base1 {
        void callback(int code, String msg);
    }

    interface Pay {
        void callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String msg);
    }

    interface Exit {
        void callback(int code);
    }
}
