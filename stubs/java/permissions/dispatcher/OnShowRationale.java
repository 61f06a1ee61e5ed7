// Stands in for PermissionsDispatcher's @OnShowRationale (permissions.dispatcher): the served one is built on AndroidX.
// Marks the method that explains why these permissions are asked for, given the request to go on or cancel.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
