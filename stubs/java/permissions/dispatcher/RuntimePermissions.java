// Stands in for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher): the served one is built on AndroidX.
// Marks a class whose permission handling goes through a <Class>PermissionsDispatcher.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
