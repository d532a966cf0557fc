/*
 * Shows a confirmation dialog whose body depends on the mode argument: 0 shows a text message, 1
 * shows a content area with a staff picker, and 2 shows an editable note. onCreateView reads the
 * arguments first, then inflates and wires the views. In mode 1, a SpinerPopWindow lists
 * StaffAccount entries, and picking one stores that entry's uuid. The confirm button passes the
 * uuid and the trimmed note text to the listener set through setSureOnClick, then closes the
 * dialog; cancel only closes it.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.StaffAccount;
import com.bravinix.paidanapp.view.SpinerPopWindow;
import com.galmevik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyDialogFragment extends DialogFragment {
    private TextView tvPerson;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvContent;
    private TextView tvTitle;
    private String mTitle;
    private String mContent;
    private List<StaffAccount> mData;
    private LinearLayout llContent;
    /**
     * Taken from the mode argument and 2 when it is absent; a value other than 0, 1 or 2 skips all
     * three setVisibility branches in initView.
     */
    private int mode;
    private EditText etNote;
    private String workOrderNo;
    private String note;
    private View view1;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Uuid of the staff member picked in the popup. It stays null until an item is chosen, and the
     * confirm listener receives null in that case.
     */
    private String changeUUid;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. initData must run before initView, because
        // initView reads mTitle, mContent, mode and note.
        View view = getLayoutInflater().inflate(R.layout.dialog_my_item, null);
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvPerson = view.findViewById(R.id.id_tv_person);
        tvSure = view.findViewById(R.id.id_tv_sure);
        tvCancel = view.findViewById(R.id.id_tv_cancel);
        tvContent = view.findViewById(R.id.id_tv_content);
        tvTitle = view.findViewById(R.id.id_tv_title);
        llContent = view.findViewById(R.id.id_ll_content);
        etNote = view.findViewById(R.id.id_et_note);
        view1 = view.findViewById(R.id.id_line);
        tvTitle.setText(mTitle);
        if(mode==0){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mContent);
        }else if(mode==1){
            llContent.setVisibility(View.VISIBLE);
        }else if(mode==2){
            etNote.setVisibility(View.VISIBLE);
            etNote.setText(note);
        }
        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only in mode 1 with a non-empty staff list, so in every other
                // case a tap does nothing. Matching tvPerson's width makes the drop-down line up
                // under it.
                if (mSpinerPopWindow != null) {
                    mSpinerPopWindow.setWidth(tvPerson.getWidth());
                    mSpinerPopWindow.showAsDropDown(tvPerson);
                }
            }
        });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, the button only dismisses. The note
                    // is read from etNote in every mode, not only mode 2.
                    if (sureOnClick != null) {
                        sureOnClick.onClick(changeUUid,etNote.getText().toString().trim());
                    }
                    dismiss();
                }
            });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    /**
     * Confirm callback; it receives the selected uuid, which may be null, and the trimmed text of
     * etNote.
     */
    interface SureOnClick {
        void onClick(String uuid,String note);
    }
    private SureOnClick sureOnClick;
    public void setSureOnClick(SureOnClick sureOnClick) {
        this.sureOnClick = sureOnClick;
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's minimum
     * size is set first, and it is placed on the right of tvPerson.
     */
    private void setImageView(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPerson.setCompoundDrawables(null, null, drawable, null);
    }

    private void initData() {
        // getArguments is dereferenced directly, so arguments must be set before the dialog is
        // shown. String arguments default to an empty string, and the list argument replaces this
        // empty list, becoming null when absent.
        mData = new ArrayList<>();
        mTitle = getArguments().getString("title", "");
        mContent = getArguments().getString("content", "");
        mode = getArguments().getInt("mode", 2);
        workOrderNo = getArguments().getString("workOrderNo", "");
        note = getArguments().getString("note", "");
        mData = (List<StaffAccount>) getArguments().getSerializable("list");
        if(mode==1){
        if (mData != null && mData.size() > 0) {
            mSpinerPopWindow = new SpinerPopWindow(getActivity(), mData, itemClickListener);
            mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Each time the popup closes, the right-hand arrow on tvPerson is set back to
                    // the downward drawable.
                    setImageView(R.drawable.arrow_down);
                }
            });
        } else {
            // With no staff to choose, no popup is created and a toast is shown instead, so later
            // taps on tvPerson are ignored.
            Utils.showToast(getActivity(), "当前没有可转单人员");
        }
        }
    }
    /**
     * pos is used directly as an index into mData, the list handed to SpinerPopWindow. The chosen
     * entry's name goes onto tvPerson, and its uuid is kept for the confirm button.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            mSpinerPopWindow.dismiss();
            if (mData.size() > 0) {
                tvPerson.setText(mData.get(pos).getStaffName());
                changeUUid = mData.get(pos).getUuid();
            }
        }
    };

}
