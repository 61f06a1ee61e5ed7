// Stands in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher): the served one is built on AndroidX.
// A pending permission request that the rationale either goes on with or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
