// Stand-in for LinkedIn sign-in (a sign-in service that can't be had here): it signs the member in
// at once and hands over a fresh access token with the member's profile JSON. It holds no key.
package com.linkedin.signin;

import android.app.Activity;

import java.util.UUID;

public final class LinkedinSignIn {
    public interface Listener {
        void onSignedIn(String accessToken, String profileJson);
    }

    private static String member = "{\"id\":\"member-1\",\"firstName\":\"Deniz\",\"lastName\":\"Kaya\","
            + "\"emailAddress\":\"deniz.kaya@example.com\",\"headline\":\"Yazılım Mimarı\","
            + "\"positions\":{\"_total\":1,\"values\":[{\"title\":\"Yazılım Mimarı\",\"company\":{\"name\":\"Örnek Yazılım\"}}]}}";

    private LinkedinSignIn() {
    }

    /** The profile JSON of the member who signs in next. */
    public static void setMember(String profileJson) {
        member = profileJson;
    }

    public static void signIn(Activity activity, Listener listener) {
        // The activity is ignored and the listener is called at once, where LinkedIn shows its
        // sign-in page.
        listener.onSignedIn(UUID.randomUUID().toString(), member);
    }
}
