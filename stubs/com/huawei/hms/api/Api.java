// Stand-in for com.huawei.hms.api.Api (Huawei HMS): names a service that a client is built for.
package com.huawei.hms.api;

public class Api {
}
