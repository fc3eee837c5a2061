// Stand-in for ARouter (com.alibaba:arouter-api): com.alibaba.android.arouter.facade.template.IProvider.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service found through ARouter; init is called once, before first use. */
public interface IProvider {
    void init(Context context);
}
