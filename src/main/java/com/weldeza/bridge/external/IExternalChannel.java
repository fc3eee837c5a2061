/*
 * ARouter provider contract for checking whether a package is installed and for reading or
 * clearing a pending tab index.
 */
package com.weldeza.bridge.external;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IExternalChannel extends IProvider {

    boolean checkAppInstalled(String packageName);

    int getPendingTab();

    void clearPendingTab();
}
