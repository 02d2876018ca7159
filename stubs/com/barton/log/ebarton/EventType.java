// Stand-in for the GA log SDK (not served): event types.
package com.barton.log.ebarton;

public enum EventType {
    TRACK
}
