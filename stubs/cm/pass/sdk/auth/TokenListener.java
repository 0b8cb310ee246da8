// Stand-in for the China Mobile one-tap sign-in SDK: reports that one-tap sign-in is not available.
package cm.pass.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
