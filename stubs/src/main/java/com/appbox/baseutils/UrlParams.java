// Stand-in for the in-house appbox utilities: the query parameters of a URL, including those after a '#' route.
package com.appbox.baseutils;

import android.net.Uri;

import java.util.HashMap;

public class UrlParams {

    public static HashMap<String, String> parse(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        String[] parts = url.split("\\?");
        for (int i = 1; i < parts.length; i++) {
            String query = parts[i];
            int hash = query.indexOf('#');
            if (hash >= 0) {
                query = query.substring(0, hash);
            }
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(Uri.decode(key), Uri.decode(value));
            }
        }
        return params;
    }
}
