package com.dalnora.pack.web.bridge;

/**
 * The page that holds a JsBridge. The bridge calls these when the page asks for them.
 */
public interface WebPageHost {
    void setTitleImageVisible(boolean visible);

    void registerUserInfoListener();

    void unRegisterUserInfoListener();
}
