// Stand-in for PermissionGen (kr.co.namee.permissiongen, namee): it is not on any registry this
// build can use, so there is no published code of it here. Only the members the app calls.
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the no-argument method called when a permission of the request was denied. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
