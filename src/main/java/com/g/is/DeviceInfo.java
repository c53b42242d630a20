/*
 * Static accessors that turn device and app facts into strings for event reports. Most of them
 * read fields of the DeviceProfile returned by getInstance. Model, brand, manufacturer and OS
 * release come from Build, and storage sizes come from StatFs. init must run first, because
 * getImei and getPackageName read DeviceProfile.context, which init sets. getImei also writes back
 * into the profile, so the phone-state lookup is tried only once across calls.
 */
package com.g.is;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.util.UUID;

import sdk.device.info.DeviceProfile;

public class DeviceInfo {

    /**
     * Returns a new random UUID with its four hyphens removed, so each call gives a different
     * 32-character hex string.
     */
    public static String getReportId() {
        DeviceProfile.getInstance();
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static String getMacAddress() {
        String mac = DeviceProfile.getInstance().macAddress;
        // Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff; a null MAC becomes the
        // empty string, so this method never returns null.
        if (mac != null) {
            mac = mac.replaceAll(":", "");
        } else {
            mac = "";
        }

        return mac;
    }

    public static String getWifiMac() {
        return DeviceProfile.getInstance().wifiMac;
    }

    public static String getTotalRam() {
        return DeviceProfile.getInstance().totalRam;
    }

    public static String getDeviceId2() {
        DeviceProfile profile = DeviceProfile.getInstance();
        String deviceId = "device_id_not_init";
        // If profile.deviceId is null, toString throws a NullPointerException, and the placeholder
        // device_id_not_init is returned instead.
        try {
            deviceId = profile.deviceId.toString();
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String getPhoneModel() {
        DeviceProfile.getInstance();
        return Build.MODEL;
    }

    /**
     * Adds the total size of the data partition to the total size of the external storage root,
     * when DeviceProfile reports that one exists, and formats the byte count for display. Example:
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes of internal storage. Unlike
     * getAvailableStorage, this method does not catch an exception from StatFs, so it reaches the
     * caller.
     */
    public static String getTotalStorage(Context context) {
        long blockCount = 0; // 存储块总数量
        long blockSize = 0; // 块的大小
        long blockCountSd = 0; // 存储块总数量
        long blockSizeSd = 0; // 块的大小

        // 获取手机内存根目录的状态，生成一个StatFs对象
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // 获取块的大小（字节）
        blockSize = statFs.getBlockSizeLong();
        // 获取总的块数
        blockCount = statFs.getBlockCountLong();
        // 计算 内部 存储空间 总大小
        long totalCapacityRom = blockCount * blockSize;

        long totalCapacitySD = 0;
        if (DeviceProfile.hasExternalStorage()) {
            File sdRoot = Environment.getExternalStorageDirectory();
            // 生成一个SD卡的StatFs对象
            StatFs sf = new StatFs(sdRoot.getPath());
            // 获取单个数据块的大小(Byte)
            blockSizeSd = sf.getBlockSizeLong();
            // 获取所有数据块数
            blockCountSd = sf.getBlockCountLong();
            // 计算 外部 存储空间 总大小
            totalCapacitySD = blockCountSd * blockSizeSd;
        } else {
            totalCapacitySD = 0;
        }

        return Formatter.formatFileSize(context, totalCapacityRom + totalCapacitySD);
    }

    /**
     * Matches the operator code by prefix: 46000, 46002 and 46007 give yd, 46001 and 46006 give
     * lt, and 46003 gives dx. Example: 46007xx starts with 46007 and yields yd. A null or
     * unmatched code yields the empty string.
     */
    public static String getNetworkOperator() {
        String dataSrc = "";
        String sNetwork = DeviceProfile.getInstance().networkOperator;
        if (null != sNetwork) {
            if (sNetwork.startsWith("46000") || sNetwork.startsWith("46002") || sNetwork.startsWith("46007")) {
                dataSrc = "yd";
            } else if (sNetwork.startsWith("46001") || sNetwork.startsWith("46006")) {
                dataSrc = "lt";
            } else if (sNetwork.startsWith("46003")) {
                dataSrc = "dx";
            }
        }

        return dataSrc;
    }

    public static String getImei() {
        DeviceProfile profile = DeviceProfile.getInstance();
        try {
            // Any exception in this block is printed and swallowed, including the
            // NullPointerException thrown when init has not set DeviceProfile.context. The method
            // then returns whatever profile.imei already holds, which can be null.
            PackageManager packageManager = DeviceProfile.context.getPackageManager();
            Context context = DeviceProfile.context;
            String packageName;
            try {
                packageName = packageManager.getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageName = "";
            }
            // the IMEI is requested at most once, and only with READ_PHONE_STATE granted
            if (packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED
                    && TextUtils.isEmpty(profile.imei) && !profile.imeiRequested) {
                // The flag is set before the lookup, so a lookup that throws or returns empty is
                // never repeated on later calls.
                profile.imeiRequested = true;
                profile.imei = ((TelephonyManager) DeviceProfile.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile.imei;
    }

    public static String getDisplayMetrics() {
        return DeviceProfile.getInstance().displayMetrics;
    }

    public static String getCpuCoreNum() {
        return DeviceProfile.getInstance().cpuCoreNum;
    }

    public static String getVersionName() {
        return DeviceProfile.getInstance().versionName;
    }

    public static String getBrand() {
        DeviceProfile.getInstance();
        return Build.BRAND;
    }

    /**
     * Uses the same sum as getTotalStorage, but over available blocks instead of all blocks. Any
     * exception, including one from StatFs, yields the empty string instead of a size.
     */
    public static String getAvailableStorage(Context context) {
        long blockAvailable = 0; // 可用的块数量
        long blockSize = 0; // 块的大小

        long blockCountAvailableSd = 0; // 可用存储块总数量
        long blockSizeAvailableSd = 0; // 块的大小

        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            blockAvailable = statFs.getAvailableBlocksLong();
            blockSize = statFs.getBlockSizeLong();

            long totalCapacitySD = 0;
            if (DeviceProfile.hasExternalStorage()) {
                File sdRoot = Environment.getExternalStorageDirectory();
                // 生成一个SD卡的StatFs对象
                StatFs sf = new StatFs(sdRoot.getPath());
                // 获取单个数据块的大小(Byte)
                blockSizeAvailableSd = sf.getBlockSizeLong();
                // 获取剩余数据块数
                blockCountAvailableSd = sf.getAvailableBlocksLong();
                // 计算 外部 存储空间 可用大小
                totalCapacitySD = blockCountAvailableSd * blockSizeAvailableSd;
            } else {
                totalCapacitySD = 0;
            }

            long rom = blockAvailable * blockSize + totalCapacitySD;
            return Formatter.formatFileSize(context, rom);
        } catch (Exception e) {
            // Ignore
        }

        return "";
    }

    public static String getAndroidId() {
        return DeviceProfile.getInstance().androidId;
    }

    /**
     * Always returns the fixed text unknow, whatever the profile holds.
     */
    public static String getDeviceSerial() {
        DeviceProfile.getInstance();
        return "unknow";
    }

    public static String getSystemVersion() {
        DeviceProfile.getInstance();
        return Build.VERSION.RELEASE;
    }

    /**
     * Must run before getImei or getPackageName, which read this context; the ReportEngine
     * constructor calls it before any report can be sent.
     */
    public static void init(Context context) {
        DeviceProfile.context = context;
    }

    public static String getPackageName() {
        DeviceProfile.getInstance();
        return DeviceProfile.context.getPackageName();
    }

    public static String getCpuInfo() {
        return DeviceProfile.getInstance().cpuInfo;
    }

    public static String getManufacturer() {
        DeviceProfile.getInstance();
        return Build.MANUFACTURER;
    }
}
