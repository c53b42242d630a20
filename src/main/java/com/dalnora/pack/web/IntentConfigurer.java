package com.dalnora.pack.web;

import com.dalnora.pack.web.bridge.WebPageHost;

/**
 * The X5 web page's host: the same calls as WebPageHost.
 */
public interface IntentConfigurer extends WebPageHost {
}
