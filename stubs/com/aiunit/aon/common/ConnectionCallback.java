// Stand-in for the maker's face-distance and posture (AON) SDK: a client's view of the service
// connection.
package com.aiunit.aon.common;

public interface ConnectionCallback {
    void onServiceConnect();

    void onServiceDisconnect();
}
