// Stand-in for the in-house appbox permission helper: marks the method PermissionUtils calls for this outcome.
package com.appbox.baseutils.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    int requestCode();
}
