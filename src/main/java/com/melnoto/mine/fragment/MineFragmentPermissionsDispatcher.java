/*
 * Checks for and requests the camera, read-storage and write-storage permissions on behalf of
 * MineFragment, and routes each outcome to the fragment's annotated methods. When the permissions
 * are already granted, it calls needsPermission. Otherwise it either offers a rationale request
 * object or asks the system with request code 0, and onRequestPermissionsResult turns the grant
 * results into granted, denied or never-ask-again.
 */
package com.melnoto.mine.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Generated code. Do not modify!
@SuppressWarnings("all")
final class MineFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDSPERMISSION = 0;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MineFragmentPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_NEEDSPERMISSION)) {
        target.onShowRationale(new NeedsPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(MineFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
      // Below target SDK 23 the grant array cannot be relied on, so the permissions actually held
      // decide, and a missing one counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSPERMISSION)) {
        target.onPermissionDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermission();
      } else {
        // A refusal where no rationale may be shown is treated as never-ask-again; otherwise it is
        // a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),PERMISSION_NEEDSPERMISSION)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class NeedsPermissionPermissionRequest implements PermissionRequest {
    /**
     * Holds the fragment weakly, so a pending request neither keeps a finished fragment alive nor
     * calls into one that is gone.
     */
    private final WeakReference<MineFragment> weakTarget;

    private NeedsPermissionPermissionRequest(MineFragment target) {
      this.weakTarget = new WeakReference<MineFragment>(target);
    }

    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
