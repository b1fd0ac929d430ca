/*
 * Shows one semester's score charts as three web view fragments, whose URLs are chart endpoint
 * addresses followed by an xn/xq query. newInstance stores the year and term in the arguments, and
 * parseArguments reads them back. initView builds the three child fragments and asks ScoreRequest
 * whether the term has subjects, and the reply decides which charts appear and how tall the middle
 * one is. initData wires the score text to open the detail page for the same year and term.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.score.ScoreApi;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.ScoreResources.ScoreIds;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.loader.ScoreRequest;

public class ScoreMainFragment extends BaseFragmentEx {


    private String schoolYear;
    private String semesterTerm;
    /**
     * Set only by newInstance, and getTagName falls back to the hash code when it is empty.
     */
    private String semesterKey;

    /**
     * Built once for the class from ScoreApi names ending in '?', so the parameters from
     * buildQuery can be appended directly.
     */
    private static final String chartOneKey;
    private static final String chartTwoKey;
    private static final String chartThreeKey;

    private ScoreRequest scoreRequest;

    private TextView scoreText;
    private FrameLayout midContainer;
    private FrameLayout bottomContainer;

    private WebViewFragment topFragment;
    private WebViewFragment bottomFragment;
    private WebViewScoreFragment midFragment;

    static {
        ScoreApi api = new ScoreApi();
        chartOneKey = api.getUrl("chartOne?");
        chartTwoKey = api.getUrl("chartTwo?");
        chartThreeKey = api.getUrl("chartTh?");
    }

    public static ScoreMainFragment newInstance(String xn, String xq) {
        Bundle bundle = new Bundle();
        bundle.putString("XN", xn);
        bundle.putString("XQ", xq);
        ScoreMainFragment fragment = new ScoreMainFragment();
        fragment.setArguments(bundle);
        // xn and xq are joined with no separator, e.g. "X" and "1" give "X1", and
        // ScoreMainActivity uses the result as the fragment tag.
        fragment.semesterKey = xn + xq;
        return fragment;
    }

    public String getTagName() {
        // When semesterKey is null or empty, hashCode() + "" gives a tag unique to this instance.
        return TextUtils.isEmpty(semesterKey) ? hashCode() + "" : semesterKey;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // The values are read through getArguments, the bundle that newInstance set, rather than
        // the bundle parameter.
        schoolYear = getArguments().getString("XN");
        semesterTerm = getArguments().getString("XQ");
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return ScoreResources.ScoreLayouts.mobile_campus_score_fragment_score_main;
    }

    @Override
    public void initView() {
        scoreText = findView(ScoreIds.tvScore);
        midContainer = findView(ScoreIds.score_view_mid);
        bottomContainer = findView(ScoreIds.score_view_bottom);

        scoreRequest = new ScoreRequest();
        // All three fragments are created here, but none is attached until the reply to loadLayout
        // arrives.
        topFragment = WebViewFragment.newInstance(chartOneKey + buildQuery());
        bottomFragment = WebViewFragment.newInstance(chartTwoKey + buildQuery());
        midFragment = WebViewScoreFragment.newInstance(chartThreeKey + buildQuery());

        loadLayout();
    }

    private String buildQuery() {
        // For example, xn "X" and xq "1" give "xn=X&xq=1".
        return "xn=" + schoolYear + "&xq=" + semesterTerm;
    }

    /**
     * 根据返回的科目数决定上、中部图表是否显示及中部高度
     */
    private void loadLayout() {
        scoreRequest.setHasSubjectCallback(new DataRequest<HasSubject>(HasSubject.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, HasSubject data, Object extra) {
                // A reply that comes after the user left the screen has no fragment to show.
                if (!isAdded()) {
                    return;
                }
                // The bottom chart is attached for every successful reply whatever its code, while
                // a failure attaches nothing.
                showFragment(ScoreIds.score_view_bottom, bottomFragment);
                if (data != null) {
                    switch (data.code) {
                        // No subjects: hide the middle chart, the score link and the top chart,
                        // and let the bottom chart fill its parent.
                        case "0":
                            midContainer.setVisibility(View.GONE);
                            scoreText.setVisibility(View.GONE);
                            findView(ScoreIds.score_view_top).setVisibility(View.GONE);
                            bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            break;
                        default:
                            showFragment(ScoreIds.score_view_top, topFragment);
                            showFragment(ScoreIds.score_view_mid, midFragment);
                            // The middle height is (code + 1) × 72 dp, e.g. code "3" gives 288 dp
                            // converted to pixels, so code must be a decimal integer string.
                            midContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DensityUtils.dipToPx(context, (Integer.parseInt(data.code) + 1) * 72)));
                            midContainer.setVisibility(View.VISIBLE);
                            scoreText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {

            }
        }).loadHasSubject(schoolYear, semesterTerm);
    }

    private void showFragment(@IdRes int resId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out whatever the container holds, and commitAllowingStateLoss lets the
        // commit run even after the state has been saved, at the cost of the change not being
        // restored.
        transaction.replace(resId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        scoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same XN and XQ keys that newInstance uses, so the detail page opens
                // for this fragment's year and term.
                Bundle bundle = new Bundle();
                bundle.putString("XN", schoolYear);
                bundle.putString("XQ", semesterTerm);
                openPage(context, ActivityRoutes.SCORE_DETAIL, bundle);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }
}
