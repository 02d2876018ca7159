// Stand-in for the platform's push SDK: the push channels.
package com.alritra.pushbase.params;

public enum PushEnum {
    UPUSH
}
