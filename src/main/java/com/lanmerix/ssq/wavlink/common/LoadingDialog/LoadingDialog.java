/*
 * A Dialog subclass that adds nothing beyond the plain Dialog constructor.
 */
package com.lanmerix.ssq.wavlink.common.LoadingDialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
