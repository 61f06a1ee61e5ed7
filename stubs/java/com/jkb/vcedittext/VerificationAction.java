// Stands in for vcedittext's VerificationAction (com.jkb.vcedittext), no registry serves it.
// The listener of a verification code field.
package com.jkb.vcedittext;

public interface VerificationAction {

    interface OnVerificationCodeChangedListener {
        /** Called on every change of the code. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** Called when the last digit has been typed. */
        void onInputCompleted(CharSequence s);
    }
}
