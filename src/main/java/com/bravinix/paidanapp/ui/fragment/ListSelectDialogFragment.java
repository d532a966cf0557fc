/*
 * Dialog that fetches from the server the staff eligible for a given work order and lists them. A
 * tapped row posts only that staff member's uuid string on the default EventBus. The work order
 * number comes from setItemSelectListener and must be set before onCreate, which sends the request
 * straight away and restores the number from saved state after recreation. The reply fills the
 * list; an empty result shows a toast, and a failure shows a toast and dismisses the dialog.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.StaffAccount;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.ui.adapter.TransferAdapter;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;
import com.galmevik.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ListSelectDialogFragment extends DialogFragment
{

    /**
     * Holds no rows until the reply arrives, then is swapped for the server's list, which the
     * adapter shares.
     */
    List<StaffAccount> mData = new ArrayList<>();

    private ItemSelectListener itemSelectListener;
    SubscriberOnNextListener<StaffAccountGson> staffSub;
    private String workOrderNo;

    /**
     * workOrderNo is the only value kept in onSaveInstanceState; the listener is lost if the
     * fragment is recreated.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener, String workOrderNo) {
        this.itemSelectListener = itemSelectListener;
        this.workOrderNo = workOrderNo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题

        View view = inflater.inflate(
                R.layout.dialogfragment_list_select, container);
        listView = view.findViewById(R.id.id_lv_transfer_person);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Subscribers receive a String uuid here, not the StaffAccount; position i is
                // valid because the adapter was built from mData.
                EventBus.getDefault().post(mData.get(i).getUuid());
            }
        });

        return view;
    }

    MyListView listView;

    private void initListener()
    {
        staffSub = new SubscriberOnNextListener<StaffAccountGson>()
        {
            @Override
            public void onNext(StaffAccountGson staffAccountGson)
            {
                // A dialog closed before the reply has no activity left to show it in.
                if (getActivity() == null)
                {
                    return;
                }
                if (staffAccountGson.isSuccess())
                {
                    mData = staffAccountGson.getData().getStaffAccountList();
                    // Zero entries leave the list without an adapter and give only a toast.
                    if (mData.size() > 0){
                        listView.setAdapter(new TransferAdapter(getActivity(), mData));
                    }else{
                        Utils.showToast(getActivity(), "当前没有可转单人员") ;
                    }

                    Log.d("wym_201", "onNext: " + staffAccountGson);
                }
                else
                {
                    Utils.showToast(getActivity() ,"获取转单人员失败");
                    dismiss();
                }
            }
        };
        // The raw Map carries the service name, method name, the user's uuid and the order number.
        // Utils.setData is called once for the debug log and once for the actual request.
        Map stringObjectMap = new HashMap<>();
        stringObjectMap.put("service", "order");
        stringObjectMap.put("method", "getStaffList");
        stringObjectMap.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
        stringObjectMap.put("workOrderNo", workOrderNo);//单号
        Log.d("wym_201", "call: " + Utils.setData(getActivity(), stringObjectMap));
        NavyHttp.getStaffList(staffSub, getActivity(), Utils.setData(getActivity(), stringObjectMap));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // The restored value overrides the one set through setItemSelectListener, and
            // initListener runs after this so the request uses it.
            workOrderNo = savedInstanceState.getString("workOrderNo");
        }
        initListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("workOrderNo", workOrderNo);
    }

    public interface ItemSelectListener
    {
        void itemSelect(StaffAccount staffAccount, int position);
    }
}
