// Stand-in for the social sign-in API's names; no sign-in service is reached here.
package com.google.android.gms.plus;

public final class Plus {
    /**
     * In the real class these are an Api and a Scope object, not strings.
     */
    public static final String API = "plus";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
