/*
 * Base for the app's fragments: onCreate calls initViews, which subclasses override to inflate
 * rootView through inflateLayout and find their views, and onCreateView then returns that
 * rootView. It implements View.OnClickListener with an empty onClick so subclasses can register
 * themselves as listeners, keeps at most one LoadingDialog at a time, and forwards permission
 * results to PermissionsManager.
 */
package com.zendanix.fingame_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anthonycr.grant.PermissionsManager;
import com.zendanix.fingame_android.util.LoadingDialog;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by inflateLayout and returned by onCreateView; while it is null the fragment shows no
     * view.
     */
    public View rootView;
    private LoadingDialog progressDialog;

    public void initViews() { }

    @Override
    public void onClick(View v) { }

    public void refreshData() { }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Clearing the reference even when the dialog was not showing means showProgress always
        // starts from a fresh LoadingDialog.
        progressDialog = null;
    }

    public void onReady() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public void showProgress(String message) {
        // Closes any dialog still open so that two never stack.
        dismissProgress();

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void inflateLayout(int layoutResId) {
        // Only the first call inflates; later calls, with any layout id, keep the existing
        // rootView.
        if (rootView == null) {
            rootView = LinearLayout.inflate(getActivity(), layoutResId, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs here, before onCreateView, so rootView is ready when onCreateView returns
        // it.
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
