// Stands in for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions): the served one is built on AndroidX.
// Marks the method EasyPermissions calls again once every permission of this request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {
    int value();
}
