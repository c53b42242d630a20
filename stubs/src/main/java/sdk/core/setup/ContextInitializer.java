// Stand-in for the private device SDK's setup: gives the SDK the application context.
package sdk.core.setup;

import android.content.Context;

import sdk.device.info.DeviceProfile;

public class ContextInitializer {

    public static void init(Context context) {
        if (DeviceProfile.context == null) {
            DeviceProfile.context = context.getApplicationContext();
        }
    }
}
