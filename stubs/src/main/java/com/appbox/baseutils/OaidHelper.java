// Stand-in for the in-house appbox OAID helper: no device identifier service here, so the OAID is empty.
package com.appbox.baseutils;

public class OaidHelper {

    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return "";
    }
}
