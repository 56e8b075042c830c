/*
 * Base fragment that creates a loading dialog once its activity exists. It implements the request
 * callbacks so that every outcome dismisses that dialog, and failures and errors also toast the
 * message or code they carry. Subclasses share the protected dialog.
 */
package com.brivoza.cosmetology.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.lib.request.ARequest;
import com.brivoza.lib.utils.ToastUtil;
import com.brivoza.lib.view.LoadingDialog;

public class BaseFragment extends Fragment implements ARequest.ARequestCallback, RequestConstant {
    protected LoadingDialog loading;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog needs the hosting activity, so it is built here; the callbacks below use it
        // and rely on this having run first.
        loading = new LoadingDialog(getActivity());
    }

    @Override
    public void onSuccess(int flag, Object result) {
        loading.dismiss();
    }

    @Override
    public void onFail(int flag, String message) {
        loading.dismiss();
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void onError(int flag, String code) {
        loading.dismiss();
        ToastUtil.showToast(getActivity(), code);
    }
}
