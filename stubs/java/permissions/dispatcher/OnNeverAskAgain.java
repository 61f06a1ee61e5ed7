// Stands in for PermissionsDispatcher's @OnNeverAskAgain (permissions.dispatcher): the served one is built on AndroidX.
// Marks the method called when these permissions are refused with "don't ask again".
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
