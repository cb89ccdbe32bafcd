package sociallogin;

import android.util.Log;

import com.tiktok.open.sdk.auth.AuthApi;

import java.util.UUID;

/**
 * TikTok login state between the authorize request and its redirect (LoginActivity.onNewIntent):
 * the API, the PKCE verifier and the request's state.
 */
public final class TikTokLoginManager {
    private static final TikTokLoginManager INSTANCE = new TikTokLoginManager();
    /** The redirect the login page reads the response from. */
    private static final String REDIRECT_URI = "reader://login.example/tiktok";

    private boolean debug;
    private boolean authorizing;
    private AuthApi authApi;
    private String codeVerifier = "";
    private String state;

    public static TikTokLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void log(String msg) {
        if (debug) Log.d("TikTokLogin", msg);
    }

    public AuthApi getAuthApi() {
        return authApi;
    }

    public void setAuthApi(AuthApi authApi) {
        this.authApi = authApi;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getRedirectUri() {
        return REDIRECT_URI;
    }

    /** A new state for a new authorize request, which from now on awaits its redirect. */
    public String getState() {
        authorizing = true;
        state = UUID.randomUUID().toString();
        return state;
    }

    /** Whether the redirect carries the state of the pending request; each state is accepted once. */
    public boolean checkState(String returnedState) {
        boolean matches = state != null && state.equals(returnedState);
        state = null;
        return matches;
    }

    public boolean isAuthorizing() {
        return authorizing;
    }

    public void setAuthorizing(boolean authorizing) {
        this.authorizing = authorizing;
    }

    public void release() {
        authApi = null;
        codeVerifier = "";
        state = null;
        authorizing = false;
    }
}
