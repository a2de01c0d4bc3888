// Stand-in for Facebook's LoginBehavior (Facebook SDK, not served).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, WEB_ONLY
}
