// Stand-in for the LINE SDK's login parameters (com.linecorp.linesdk.auth.LineAuthenticationParams).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {

    private final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {

        private List<Scope> scopes;

        /**
         * The only builder option here; the LINE SDK's builder has more, such as nonce.
         */
        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
