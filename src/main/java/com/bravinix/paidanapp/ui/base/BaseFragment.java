/*
 * Inflates getLayoutResource without attaching it, because the fragment manager attaches the
 * returned view, and binds it with ButterKnife. It then fills myContext and uuid before calling
 * initView, so subclasses can use both.
 */
package com.bravinix.paidanapp.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmevik.utils.AppSp;

import butterknife.ButterKnife;

/**
 * Fragment基类：加载布局、绑定控件，再交给子类初始化
 */
public abstract class BaseFragment extends Fragment {

    public Context myContext;
    public String uuid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        myContext = getActivity();
        // Concatenation turns a null uuid into the text "null" rather than a null reference.
        uuid = "" + AppSp.getUserBean(myContext).getUuid();
        initView();
        return view;
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();
}
