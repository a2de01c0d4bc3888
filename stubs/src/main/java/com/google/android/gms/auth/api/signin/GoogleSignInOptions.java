// Stand-in for Google Sign-In options (play-services-auth, not served): which fields the sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions E = new GoogleSignInOptions();

    /**
     * E requests nothing, unlike Play services' DEFAULT_SIGN_IN, which requests ID and profile.
     */
    boolean requestId;
    boolean requestProfile;
    boolean requestEmail;
    String serverClientId;
    final List<Scope> scopes = new ArrayList<>();

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.requestId = base.requestId;
            options.requestProfile = base.requestProfile;
            options.requestEmail = base.requestEmail;
            options.serverClientId = base.serverClientId;
            options.scopes.addAll(base.scopes);
        }

        /** requestEmail */
        public Builder b() {
            options.requestEmail = true;
            return this;
        }

        /** requestProfile */
        public Builder c() {
            options.requestProfile = true;
            return this;
        }

        /** requestIdToken */
        public Builder d(String serverClientId) {
            options.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            options.scopes.add(scope);
            for (Scope s : more) {
                options.scopes.add(s);
            }
            return this;
        }

        public GoogleSignInOptions build() {
            // Returns the builder's own object, so later calls still change it, unlike Play
            // services.
            return options;
        }

        /** build */
        public GoogleSignInOptions a() {
            return build();
        }
    }
}
