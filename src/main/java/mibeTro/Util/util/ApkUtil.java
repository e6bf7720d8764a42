/*
 * Reads installed packages and APK archives through PackageManager. The two list methods each
 * query the installed packages anew and map every entry to a label or a package name. Lookups by
 * name give null or "0" instead of throwing when nothing matches.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about installed apps and APK files. getAllAppNames and getAllpackage list the installed
 * apps in the same order.
 */
public class ApkUtil {

    public static ArrayList<String> getAllAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> names = new ArrayList<>();
        for (PackageInfo info : installed(context)) {
            // Falls back to the package name when there is no application info, so each package
            // still yields one entry.
            names.add(info.applicationInfo == null ? info.packageName : info.applicationInfo.loadLabel(pm).toString());
        }
        return names;
    }

    public static ArrayList<String> getAllpackage(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        for (PackageInfo info : installed(context)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    private static List<PackageInfo> installed(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        // A null list from the manager becomes empty, so callers get an empty list instead of a
        // crash.
        return list == null ? new ArrayList<PackageInfo>() : list;
    }

    //APK文件的包名，读不出时为null
    public static String packageName(String apkPath, Context context) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info == null ? null : info.packageName;
    }

    //已安装时返回其PackageInfo，否则为null
    public static PackageInfo checkApkExist(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is an expected case here and gives null.
            return null;
        }
    }

    //已安装应用的版本号（versionCode），未安装时为"0"
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = checkApkExist(context, packageName);
        // The result is the versionCode as text, e.g. 42 gives "42".
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

}
