/*
 * loadItems asks the package manager for the installed packages, stores their names in the
 * volatile field and returns that same list; getItems returns the stored list, which is null until
 * loadItems has run.
 */
package app.install.tracking;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.sdk.AppSdk;

// Package names of the installed apps, queried once
public class ListCache {
    private static volatile List<String> items;

    public static List<String> getItems() {
        return items;
    }

    public static List<String> loadItems() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : AppSdk.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        items = names;
        return names;
    }
}
