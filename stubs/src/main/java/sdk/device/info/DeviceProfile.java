// Stand-in for the private device SDK's profile: device values read from the system once a context is set.
package sdk.device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceProfile {

    /** Set by the app (DeviceInfo.init) or ContextInitializer; the values are read once it is set. */
    public static Context context;

    private static final DeviceProfile INSTANCE = new DeviceProfile();

    private boolean loaded;

    public String macAddress;
    public String wifiMac;
    public String totalRam;
    public Object deviceId;
    public String networkOperator;
    public String imei;
    public boolean imeiRequested;
    public String displayMetrics;
    public String cpuCoreNum;
    public String versionName;
    public String androidId;
    public String cpuInfo;

    public static DeviceProfile getInstance() {
        synchronized (INSTANCE) {
            if (!INSTANCE.loaded && context != null) {
                INSTANCE.loaded = true;
                INSTANCE.load(context);
            }
        }
        return INSTANCE;
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void load(Context context) {
        cpuCoreNum = String.valueOf(Runtime.getRuntime().availableProcessors());
        cpuInfo = readCpuInfo();
        macAddress = readInterfaceMac("wlan0");
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        deviceId = androidId == null ? null : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiMac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception ignored) {
        }
        try {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            totalRam = Formatter.formatFileSize(context, memory.totalMem);
        } catch (Exception ignored) {
        }
        try {
            networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception ignored) {
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayMetrics = metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
    }

    private static String readInterfaceMac(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            byte[] address = nif == null ? null : nif.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The "Hardware" (or first "model name") line of /proc/cpuinfo, else the build's hardware name. */
    private static String readCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return Build.HARDWARE;
    }
}
