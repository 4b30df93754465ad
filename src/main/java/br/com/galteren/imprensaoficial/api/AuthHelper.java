/*
 * Produces the request signature used by both API clients. A seed, remote or bundled, is joined
 * with the current timestamp and hashed with SHA-1 into lowercase hex. Callers send the hex as
 * hash and the same timestamp as hash_date, so one getApiTimeStamp value must feed both.
 */
package br.com.galteren.imprensaoficial.api;

import android.content.Context;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.PreferenceUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuthHelper {
    private static final String SHA1_ALGORITHM = "SHA-1";

    /**
     * Uses the stored remote seed only when asked and when uses_remote_config is on, else the
     * bundled application_seed resource; the timestamp goes after the seed.
     */
    public static String makeHashToken(Context context, String timestamp, boolean tryRemoteSeed) {
        if (tryRemoteSeed && context.getResources().getBoolean(R.bool.uses_remote_config)) {
            return getRemoteSeed(context) + timestamp;
        } else {
            return context.getString(R.string.application_seed) + timestamp;
        }
    }

    public static String getApiTimeStamp() {
        // Local time with a numeric zone offset, in pattern yyyy-MM-dd'T'HH:mm:ssZ.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date());
    }

    public static String calculate(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(SHA1_ALGORITHM);
            byte[] result = digest.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero. Byte 0x0A gives 10a, then 0a; byte -1 masks to 255, giving 1ff, then ff.
                // SHA-1's 20 bytes yield 40 characters.
                sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On a missing algorithm, callers receive null and send it on as the hash.
            return null;
        }
    }

    public static String getRemoteSeed(Context applicationContext) {
        // Reads the config persisted in preferences, not the in-memory URLMapping copy.
        URLMapping mapping = PreferenceUtils.get(applicationContext, Constants.RemoteConfig.REMOTE_CONFIG_KEY, URLMapping.class);
        return mapping.applicationSeed;
    }
}
