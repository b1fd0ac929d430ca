/*
 * Creates the score chart fragment with its page address in the arguments under "url".
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;

/**
 * The middle chart of the score report (scores by subject), a web page like the other two.
 */
public class WebViewScoreFragment extends WebViewFragment {

    public static WebViewScoreFragment newInstance(String url) {
        // Arguments are kept across fragment recreation, unlike fields set through a constructor.
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewScoreFragment fragment = new WebViewScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
