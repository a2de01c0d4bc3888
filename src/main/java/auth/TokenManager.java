package auth;

import java.io.IOException;

import api.ApiClient;
import collection.KeyValueMap;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.VerifyParaModel;
import retrofit2.Response;

/**
 * Holds the API token from newSong/v1/verifyPara and hands it out as request headers.
 */
public class TokenManager {

    private static TokenManager instance;
    private final VerifyParaModel token = new VerifyParaModel();

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * Empty until a token has been fetched.
     */
    public synchronized KeyValueMap<String, String> getHeaders() {
        KeyValueMap<String, String> headers = new KeyValueMap<>();
        if (token.getToken() != null) {
            headers.put("token", token.getToken());
            headers.put("verifyString", token.getVerifyString());
            headers.put("timeMillis", token.getTimeMillis());
        }
        return headers;
    }

    /**
     * Fetches a new token on the calling thread; on failure the old one stays.
     */
    public synchronized void refreshToken() {
        try {
            Response<VerifyParaModel> response = ApiClient.getInstance().getVerifyPara().execute();
            if (response.body() != null) {
                token.set(response.body());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
