/*
 * Builds the outgoing packet for a command: common header fields first, then subclass body fields
 * through fillBody, serialized and, when a cryptor is set, encrypted. The encrypted form is
 * {"data": AES_DATA, "encryptkey": protocol version + key number + RSA_DATA}; without a cryptor
 * the plain JSON text sits under "data". setTokenId must run before buildPacket for the token to
 * be sent.
 */
package com.fentenix.transaction.model.request;

import com.fentenix.interfaces.Cryptor.ABSCryptor;
import com.fentenix.interfaces.Cryptor.Cryptor;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.transaction.model.CommonParams;
import com.fentenix.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    private final String tag = BaseRequest.class.getSimpleName();
    protected CommonParams params = new CommonParams();
    Cryptor cryptor = new ABSCryptor();
    String bodyKey = "Body";

    public final String buildPacket() {
        String string = null;
        try {
            JSONObject jo = new JSONObject();
            // Header fields go in before fillBody so the subclass receives and returns the same
            // object with the header already present.
            this.params.fillRequest(jo);
            JSONObject out = fillBody(jo);
            String req = out.toString();
            String tag = this.tag;
            Logger.debug("req:src length " + (req == null ? 0 : req.length()));
            // An empty or null serialization produces no packet, so buildPacket returns null.
            if (!(req == null || req.length() <= 0 || this.cryptor == null)) {
                Map dictionary = this.cryptor.encrypt(req);
                Object AES_DATA = dictionary.get("AES_DATA");
                Object RSA_DATA = dictionary.get("RSA_DATA");
                JSONObject packet = new JSONObject();
                packet.put("data", AES_DATA);
                // The three parts are joined as plain strings with no separator.
                packet.put("encryptkey", RSAConfig.instance().getProtocolVer() + RSAConfig.instance().getPublicKeyNum(5) + RSA_DATA);
                string = packet.toString();
            } else if (req != null && req.length() > 0) {
                out = new JSONObject();
                out.put("data", req);
                string = out.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Error e3) {
            e3.printStackTrace();
        }
        // Null on any exception or error, including a subclass returning null from fillBody, which
        // makes out.toString() throw.
        return string;
    }

    /**
     * Receives the object already holding the header and must return a non-null object for
     * buildPacket to serialize.
     */
    protected abstract JSONObject fillBody(JSONObject json);

    /**
     * Writes straight into the shared params, so the value is used by the next buildPacket call.
     */
    public final void setTokenId(String tokenId) {
        this.params.tokenId = tokenId;
    }
}
