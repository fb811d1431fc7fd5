/*
 * Resolves names through InetAddress, rejecting a null name with UnknownHostException and
 * returning every address the lookup gives as a fixed-size list.
 */
package com.valnorix.myapplibrary.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 功能:域名解析，走系统解析
 */
public class MyDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
