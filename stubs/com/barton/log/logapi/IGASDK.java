// Stand-in for the GA log SDK (not served): the logger that GASDKFactory creates.
package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

public interface IGASDK {
    void track(EventType type, String key, ParamsBuilder params);

    void track(String key, ParamsBuilder params);

    void setUserId(String userId);
}
