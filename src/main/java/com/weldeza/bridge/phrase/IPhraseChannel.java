/*
 * ARouter provider that hands out the Fragment for the phrase screen.
 */
package com.weldeza.bridge.phrase;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPhraseChannel extends IProvider {
    Fragment getPhraseFragment();
}
