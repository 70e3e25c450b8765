package se.dravavia.tesapp.tesrest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of each host in memory.
 */
public class AwesomeCookieJar implements CookieJar {
    /**
     * Keyed by host only, so a host's cookies go to all of its paths and ports, regardless of
     * domain, path or expiry.
     */
    public final Map<String, List<Cookie>> mCookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A response sets only the cookies it names: the others of the host stay
        List<Cookie> stored = new ArrayList<>(loadForRequest(url));
        for (Cookie cookie : cookies) {
            // A cookie replaces any stored cookie with the same name; e.g. a new session cookie
            // replaces the old one.
            stored.removeIf(old -> old.name().equals(cookie.name()));
            stored.add(cookie);
        }
        mCookies.put(url.host(), stored);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = mCookies.get(url.host());
        // An unknown host gets a new empty list, which is never stored.
        return cookies != null ? cookies : new ArrayList<>();
    }
}
