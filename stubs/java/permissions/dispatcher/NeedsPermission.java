// Stands in for PermissionsDispatcher's @NeedsPermission (permissions.dispatcher): the served one is built on AndroidX.
// Marks the method that needs these permissions; the checked-in dispatcher calls it once they are granted.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
