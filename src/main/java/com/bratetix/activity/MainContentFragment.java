/*
 * Shows the HTML content of one subcategory in a WebView that fills the fragment. onCreate takes
 * the subcategory from the fragment arguments and picks one of three database queries by the
 * static MainContentActivity.CURRENT_CATEGORY_TYPE. It then fetches the "Orange" CSS in a second
 * open/close of the adapter. onCreateView builds the WebView, applies the font size stored in
 * PreferencesManager and loads the CSS followed by the body. setFontSizeIndex changes the text
 * size later, once the view exists.
 */
package com.bratetix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bratetix.security.MaxDBAdapter;
import com.bratetix.utils.PreferencesManager;

public class MainContentFragment extends Fragment {
	private String subcategory;
	private String htmlBody;
	private String htmlcss;
	WebView mWebView;
	private Activity mActivity;
	MaxDBAdapter maxDBAdapter = null;
	private int fontSizeIndex = 0;

	private static final String ARG_SUB_CATEGORY = "subcategory";
	private WebSettings.TextSize fontSizeWebview = WebSettings.TextSize.NORMAL;

	/**
	 * Maps a stored index to a WebView text size: 0 gives SMALLEST, 1 SMALLER, 2 NORMAL, 3 LARGER
	 * and 4 LARGEST. Any other value, such as -1 or 5, falls through the switch and keeps NORMAL.
	 */
	private WebSettings.TextSize getWebviewFontSize(int fontSize)
	{
		WebSettings.TextSize textsize = WebSettings.TextSize.NORMAL;

		switch (fontSize)
		{
			case 0:
				textsize =  WebSettings.TextSize.SMALLEST;
				break;
			case 1:
				textsize =  WebSettings.TextSize.SMALLER;
				break;
			case 2:
				textsize =  WebSettings.TextSize.NORMAL;
				break;
			case 3:
				textsize =  WebSettings.TextSize.LARGER;
				break;
			case 4:
				textsize =  WebSettings.TextSize.LARGEST;
				break;
		}

		return textsize;
	}

	/**
	 * onCreate reads the subcategory from getArguments(), so the fragment must be built here or
	 * otherwise given an arguments Bundle.
	 */
	public static MainContentFragment newInstance(String subcategory) {
		MainContentFragment fragment = new MainContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SUB_CATEGORY, subcategory);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subcategory = getArguments().getString(ARG_SUB_CATEGORY);

		maxDBAdapter = new MaxDBAdapter(getActivity());
		maxDBAdapter.open();
		// The type is matched ignoring case. If it matches none of the three, htmlBody keeps its
		// null default.
		if ( MainContentActivity.CURRENT_CATEGORY_TYPE.equalsIgnoreCase("MAIN_TOPICS")) {
			htmlBody = maxDBAdapter.getHtmlBodyMainTopic(MainContentActivity.CURRENT_CATEGORY, subcategory);
		}else if (MainContentActivity.CURRENT_CATEGORY_TYPE.equalsIgnoreCase("SPOKEN_TOPICS")){
			htmlBody = maxDBAdapter.getHtmlBodySpoken(subcategory);
		}else if (MainContentActivity.CURRENT_CATEGORY_TYPE.equalsIgnoreCase("TENSES_TOPICS")){
			htmlBody = maxDBAdapter.getHtmlBodyTenses(subcategory);
		}
		maxDBAdapter.close();

		maxDBAdapter.open();
		htmlcss = maxDBAdapter.getCssContent("Orange");
		maxDBAdapter.close();
		mActivity = getActivity();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout mContentView = new FrameLayout(getActivity());
		mContentView.setLayoutParams(viewParams);

		// Converts 2 dp to pixels for the current screen. At a density of 2.0 this gives a margin
		// of 4 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		mWebView = new WebView(getActivity());
		// Any index set earlier through setFontSizeIndex is replaced here by the stored
		// preference.
		fontSizeIndex = PreferencesManager.get(getActivity()).getFontSize();
		fontSizeWebview = getWebviewFontSize(fontSizeIndex);
		mWebView.getSettings().setTextSize(fontSizeWebview);

		viewParams.setMargins(margin, margin, margin, margin);
		mWebView.setLayoutParams(viewParams);
		mWebView.setBackgroundResource(R.drawable.content_bg_tile);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// getActivity() returns null once the fragment is detached, so a late progress
				// callback throws, and the exception is caught here.
				try {
					getActivity().setTitle("...");
					if (progress == 100) {
						// Until loading reaches 100 the title reads "...". After that it is the
						// current category with ".html" removed, so "Verbs.html" becomes "Verbs".
						getActivity().setTitle(MainContentActivity.CURRENT_CATEGORY.replace(".html",""));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The CSS string is placed before the body, so it comes first in the page. The asset base
		// URL lets relative links in the HTML resolve against the app's assets folder.
		mWebView.loadDataWithBaseURL("file:///android_asset/",htmlcss+htmlBody, "text/html", "utf-8", null);
		mContentView.addView(mWebView);
		return mContentView;
	}

	public void setFontSizeIndex(int fontSizeIndex) {
		this.fontSizeIndex = fontSizeIndex;
		// Before onCreateView has run there is no WebView, so only the field is stored.
		if (mWebView != null) {
			fontSizeWebview = getWebviewFontSize(fontSizeIndex);
			mWebView.getSettings().setTextSize(fontSizeWebview);
		}
	}

}
