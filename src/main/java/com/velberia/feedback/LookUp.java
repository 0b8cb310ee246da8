/*
 * Static network helpers for feedback: resolving a host to its addresses, finding its canonical
 * name, testing reachability and checking whether a string reads as dotted numbers. Each helper
 * does blocking DNS or network work through InetAddress, so it must run off the Android main
 * thread.
 */
package com.velberia.feedback;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class LookUp {

    /**
     * Returns every resolved address, each encrypted with the privacy key and followed by a
     * semicolon. For example, two addresses give "A;B;", with a trailing separator. An unknown
     * host returns null instead.
     */
    public static String getIp(String www) {
        try {
            InetAddress[] allByName = InetAddress.getAllByName(www);
            StringBuffer b = new StringBuffer("");
            for (int i = 0; i < allByName.length; i++) {
                try {
                    // An address whose encryption throws is logged and left out, so the result can
                    // hold fewer entries than were resolved.
                    String ipstr = BaseUtils.enEncrypt(allByName[i].getHostAddress(), Crypto.getKeyForPrivacy());
                    b.append(ipstr + ";");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return b.toString();
        } catch (UnknownHostException ignored) {
        }
        return null;
    }

    public static String getCname(String www) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(www);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            inetAddress = null;
        }
        if (inetAddress == null) {
            return null;
        }
        return inetAddress.getCanonicalHostName();
    }

    /**
     * Reports reachability as the string "Yes" or "No". An unresolvable host and an I/O error both
     * come out as "No".
     */
    public static String ping(String host) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            inetAddress = null;
        }
        if (inetAddress == null) {
            return "No";
        }
        try {
            // Waits up to 3000 ms for a reply before giving up.
            if (inetAddress.isReachable(3000)) {
                return "Yes";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "No";
    }

    protected static boolean isIP(String addr)
            throws UnknownHostException {

        StringTokenizer tokens = new StringTokenizer(addr, ".");
        String token;
        int i;
        while (tokens.hasMoreTokens()) {
            token = tokens.nextToken();
            try {
                i = Integer.parseInt(token);
                if (i < 0 || i > 255) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return true;
    }
}
