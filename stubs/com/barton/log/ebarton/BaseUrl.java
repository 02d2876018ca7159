// Stand-in for the GA log SDK (not served): its servers.
package com.barton.log.ebarton;

public enum BaseUrl {
    INTERNATIONAL
}
