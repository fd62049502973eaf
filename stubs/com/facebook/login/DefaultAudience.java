// Stand-in for the Facebook SDK's DefaultAudience (outside code not served here).
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
