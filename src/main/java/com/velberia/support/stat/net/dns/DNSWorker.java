package com.velberia.support.stat.net.dns;

import android.net.Uri;

import com.velberia.support.stat.config.FrequentAgent;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

/**
 * With the DNS cache on, puts the resolved address of the url's host in place of the host name,
 * resolving each host once through the system resolver.
 */
public class DNSWorker {

    private static final DNSWorker INSTANCE = new DNSWorker();
    private final ConcurrentHashMap<String, String> mCache = new ConcurrentHashMap<>();

    public static DNSWorker getInstance() {
        return INSTANCE;
    }

    public String transUrlDomain(String url) {
        // The url comes back unchanged when caching is off, when it has no host, or when the
        // lookup fails. Failures are not cached, so the next call tries again.
        if (!FrequentAgent.useDNSCache || url == null) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return url;
        }
        String address = mCache.get(host);
        if (address == null) {
            try {
                address = InetAddress.getByName(host).getHostAddress();
                mCache.put(host, address);
            } catch (Exception e) {
                return url;
            }
        }
        // The host is quoted so its dots are not read as regex wildcards, and only the first match
        // is replaced.
        return url.replaceFirst(java.util.regex.Pattern.quote(host), address);
    }
}
