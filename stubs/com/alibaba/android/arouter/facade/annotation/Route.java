// Stand-in for ARouter (com.alibaba:arouter-annotation): com.alibaba.android.arouter.facade.annotation.Route.
// Kept at run time: the ARouter stand-in finds routes by reading this annotation, not a generated table.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an Activity, Fragment or IProvider as reachable under a path like "/group/name". */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
