package com.dalnora.pack.message;

import java.io.Serializable;

/**
 * Asks the person (withdraw) page to reload its data. It carries nothing.
 */
public class PersonRefreshMessageEvent implements Serializable {

    public PersonRefreshMessageEvent() {
    }
}
