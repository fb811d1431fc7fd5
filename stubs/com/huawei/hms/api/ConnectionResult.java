// Stand-in for com.huawei.hms.api.ConnectionResult (Huawei HMS): why a connection failed.
package com.huawei.hms.api;

public class ConnectionResult {
}
