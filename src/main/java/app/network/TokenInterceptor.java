/*
 * OkHttp interceptor that prepares each outgoing request according to its URL. Two endpoints pass
 * through untouched. URLs under /androidservice/ get a timestamp, a hash key and a language
 * parameter. Every other request gets the TokenManager headers; if the response body reports a
 * rejected or expired token, the token is refreshed and the request is sent once more with the new
 * headers.
 */
package app.network;

import android.text.TextUtils;

import auth.TokenManager;
import collection.KeyValueMap;
import app.util.RsaCipher;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class TokenInterceptor implements Interceptor {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Matching is by substring anywhere in the full URL, query included.
        boolean iofxThumbnailUrl = url.contains("getVerifyPara") || url.contains("v2/avatar.userUpdate");
        if (iofxThumbnailUrl) {
            return chain.proceed(request);
        }
        boolean filxLogUrl = url.contains("/androidservice/");
        if (filxLogUrl) {
            // Sign the request with the current timestamp and its hash
            String verifyPara = String.valueOf(System.currentTimeMillis());

            // The key is the MD5 hex of the timestamp joined with a fixed salt string, so the
            // server can recompute it from verifyPara.
            HttpUrl.Builder b = request.url().newBuilder()
                    .addQueryParameter("verifyPara", verifyPara)
                    .addQueryParameter("key", RsaCipher.md5Hex(verifyPara + "YOUR_API_SALT"));
            // An lt value already in the URL is kept; otherwise the current language code is
            // added.
            boolean containLt = request.url().queryParameterNames().contains("lt");
            if (!containLt) {
                b.addQueryParameter("lt", LocaleUtil.getCurrentLanguageCode());
            }

            return chain.proceed(request.newBuilder()
                    .url(b.build())
                    .build()
            );

        } else {
            Request.Builder b = request.newBuilder();
            // Entries with an empty key or value are skipped, and addHeader appends, so a header
            // already on the request stays beside the token one.
            KeyValueMap<String, String> headers = TokenManager.getInstance().getHeaders();
            if (headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    b.addHeader(key, value);
                }
            }
            Response response = chain.proceed(b.build());
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Buffers the whole body. Reading a clone of the buffer leaves the original unread, so
            // the caller can still consume the response.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8_CHARSET;
            MediaType contentType = body.contentType();
            // Example: a content type declaring charset ISO-8859-1 is decoded with that charset;
            // with no content type, or no charset in it, UTF-8 is used.
            if (contentType != null) {
                charset = contentType.charset(UTF8_CHARSET);
            }
            String responseBody = buffer.clone().readString(charset);
            // Retry once with refreshed headers when the token was rejected
            if (responseBody.contains("Invalid API key") || responseBody.contains("Token is expiration!")) {
                TokenManager.getInstance().refreshToken();

                KeyValueMap<String, String> headersNew = TokenManager.getInstance().getHeaders();

                // If the refresh yields no headers, the first response is returned as it is.
                if(headersNew.size() > 0){
                    // Rebuilds from the original request; header() replaces any existing value of
                    // the same name, unlike the addHeader used on the first attempt.
                    b = request.newBuilder();

                    try {
                        if(headersNew.entrySet().size() > 0){
                            for(Map.Entry<String, String> entry : headersNew.entrySet()){
                                String key = entry.getKey();
                                String value = entry.getValue();
                                if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;

                                b.header(key,value);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        TokenManager.getInstance().refreshToken();
                    }

                    // The first body is closed before the retry so its connection is released.
                    response.body().close();

                    // Only one retry is made, and its response is returned without checking the
                    // body again.
                    response = chain.proceed(b.build());
                }
            }
            return response;
        }
    }
}
