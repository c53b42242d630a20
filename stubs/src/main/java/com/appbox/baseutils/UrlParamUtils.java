// Stand-in for the in-house appbox utilities: same parsing as UrlParams.
package com.appbox.baseutils;

import java.util.HashMap;

public class UrlParamUtils {

    public static HashMap<String, String> parseParams(String url) {
        return UrlParams.parse(url);
    }
}
