/*
 * Shows a remark dialog for an order and sends the typed remark on as an update event. showDialog
 * inflates the input layout and shows it 300dp wide on a transparent background. It then focuses
 * the text field and toggles the soft keyboard. On confirm it posts an UpOrderBean on the default
 * EventBus and dismisses the dialog. The dialog on screen is kept in the static field dialog,
 * which each showDialog call overwrites and the cancel and confirm handlers read when dismissing.
 */
package com.bravinix.paidanapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.UpOrderBean;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {
  /**
   * Holds one dialog at a time. After a second showDialog, the first dialog's buttons dismiss the
   * newer dialog, because the handlers read this field when clicked.
   */
  static  AlertDialog dialog;

    /**
     * The dialog created here is dismissed at once and thrown away, and callers create their own
     * dialog from the returned builder.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.create().dismiss();
        return dialog;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    public static void setDialog(AlertDialog dialog) {
        DialogUtils.dialog = dialog;
    }

    public static void showDialog(Activity context, OrderInfoBean bean){
        View view = context.getLayoutInflater().inflate(R.layout.dialog_delete_qx, null);
        AlertDialog.Builder dialogBuilder = getDialog(context);
        dialog = dialogBuilder.create();
        setDialog(dialog);
        dialog.show();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // dp2px turns 300dp into pixels for the device density, and the height keeps the window's
        // own value.
        attributes.width = UiUtils.dp2px(context,300);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(attributes);
        // Clearing these two flags lets the dialog window take focus and connect to the input
        // method, so the EditText can bring up the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        // Set after show(), because AlertDialog installs its own content when first shown and
        // would replace a view set earlier.
        dialog.setContentView(view);

         final EditText bodyView = view.findViewById(R.id.body);
        bodyView.setFocusable(true);
        bodyView.setFocusableInTouchMode(true);
        bodyView.requestFocus();
        // Posted so the toggle runs after the field is laid out and focused. Since the keyboard
        // starts hidden, toggling it shows it.
        bodyView.post(new Runnable() {
            public void run() {
                // 切换软键盘的显示状态
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        final TextView cancel_tv = view.findViewById(R.id.no);
        final TextView confirm_tv = view.findViewById(R.id.ok);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and posts no event.
                dialog.dismiss();

            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark =   bodyView.getText().toString();
                // Empty or whitespace-only remarks show a toast and leave the dialog open. The
                // non-short-circuit | evaluates both sides. remark comes from toString() and is
                // not null.
                if (TextUtils.isEmpty(remark)|remark.trim().isEmpty()){
                    Toast.makeText(context,"不能为空！",Toast.LENGTH_SHORT).show();
                }else {
                    // Copies the staff uuid, customer status and work order number from the order
                    // and adds the trimmed-check remark.
                    UpOrderBean upBean =new UpOrderBean();
                    upBean.setStaffUuid(bean.getStaffuuid());
                    upBean.setCustStatus(bean.getCustStatus());
                    upBean.setWorkOrderNo(bean.getWorkOrderNo());
                    upBean.setStaffRemark(remark);
                    // Posted before dismissing, and the dialog closes only on a remark that is not
                    // blank.
                    EventBus.getDefault().post(upBean);
                    dialog.dismiss();

                }
            }
        });

    }

}
