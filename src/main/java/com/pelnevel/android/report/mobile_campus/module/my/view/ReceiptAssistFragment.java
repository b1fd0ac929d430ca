/*
 * Displays one Ratepaying record's receipt details and its QR code as a page of the receipt pager.
 * newInstance stores the record in the fragment arguments and onCreate reads it back. initView
 * then finds the views and calls bindData to fill them, which ends in the content state, or in the
 * empty state when there is no record.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;

public class ReceiptAssistFragment extends BaseFragmentEx {
    private ImageView  shareView;
    private ImageView  qrcodeView;
    private TextView   dialView;
    private TextView   addressView;
    private TextView   nameView;
    private TextView   typeView;
    private TextView   bankView;
    private TextView   bankAccountView;
    private EditText   numberInput;
    private MultiStateView stateView;
    private TextView   tipsView;
    private Ratepaying ratepaying;

    /**
     * Passing the record through arguments rather than a field lets the fragment be rebuilt from
     * them after recreation. The key must match the one read in onCreate.
     */
    public static ReceiptAssistFragment newInstance(Ratepaying ratepaying) {
        ReceiptAssistFragment fragment = new ReceiptAssistFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", ratepaying);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, ratepaying stays null and bindData shows the empty state.
        if (getArguments() != null) {
            ratepaying = getArguments().getParcelable("data");
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.layout.mobile_campus_fragment_receipt_assist;
    }

    @Override
    public void initView() {
        typeView = (TextView) findView(AppResources.id.my_receipt_type);
        nameView = (TextView) findView(AppResources.id.my_receipt_name);
        numberInput = (EditText) findView(AppResources.id.my_receipt_number);
        tipsView = (TextView) findView(AppResources.id.my_receipt_tips);
        shareView = (ImageView) findView(AppResources.id.my_receipt_share);
        qrcodeView = (ImageView) findView(AppResources.id.my_receipt_qrcode);
        addressView = (TextView) findView(AppResources.id.my_receipt_address);
        dialView = (TextView) findView(AppResources.id.my_receipt_dial);
        bankView = (TextView) findView(AppResources.id.my_receipt_bank);
        bankAccountView = (TextView) findView(AppResources.id.my_receipt_bank_account);
        stateView = (MultiStateView) findView(AppResources.id.common_multi_state_view);
        // Runs only after every view above is found, because bindData writes into them and
        // switches stateView.
        bindData();
    }

    private void bindData() {
        // Returns early so that no view is filled from a missing record.
        if (ratepaying == null) {
            showEmptyView(stateView);
            return;
        }
        Ratepaying data = ratepaying;
        // Each entity field goes into one view as named. SH goes into an EditText rather than a
        // TextView.
        nameView.setText(data.MC);
        typeView.setText(data.TYPE);
        numberInput.setText(data.SH);
        addressView.setText(data.DWDZ);
        dialView.setText(data.DHHM);
        bankView.setText(data.KHYH);
        bankAccountView.setText(data.YHZH);
        // Fetches the QR image from a picture endpoint under the NetConstants base URL, with
        // QRCODE as the uuid query parameter. The same drawable fills all three image slots that
        // createOptions takes.
        ImageLoader.display(0, NetConstants.getBaseUrl() + "/mobileapi_ydxy/open/common/post/picture?uuid=" + data.QRCODE, qrcodeView, ImageLoader.createOptions(0, AppResources.drawable.report_bottom_image_bg, AppResources.drawable.report_bottom_image_bg, AppResources.drawable.report_bottom_image_bg, true));
        // Content is shown only after every field and the image request are set.
        showContentView(stateView);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        return true;
    }
}
