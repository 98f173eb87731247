// Google Play services stand-in (stubs/): what a Google sign-in asks for (id token, e-mail,
// extra scopes); the stand-in sign-in answers the same account whatever is asked.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions implements Api.ApiOptions.HasOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, new ArrayList<Scope>());

    private final String serverClientId;
    private final boolean email;
    private final List<Scope> scopes;

    private GoogleSignInOptions(String serverClientId, boolean email, List<Scope> scopes) {
        this.serverClientId = serverClientId;
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
            scopes.addAll(options.scopes);
        }

        /**
         * The client id is only stored and no id token reaches the account here, while the real
         * option makes GoogleSignInAccount.getIdToken give one.
         */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * The e-mail is passed on whether or not this is called, while Google's getEmail gives
         * null unless it was asked for.
         */
        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email, new ArrayList<>(scopes));
        }
    }
}
