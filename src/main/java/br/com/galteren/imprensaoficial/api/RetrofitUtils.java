package br.com.galteren.imprensaoficial.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

public class RetrofitUtils {

    /**
     * The response body as UTF-8 text; null when there is no response or body, or it cannot be
     * read.
     */
    public static String getResponseString(Response response) {
        if (response == null || response.getBody() == null) return null;

        try (InputStream in = response.getBody().in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
