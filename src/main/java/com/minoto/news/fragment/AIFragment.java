/*
 * Declares a fragment bound to layout R.layout.fragment_ai through the ContentView annotation,
 * with no logic of its own.
 */
package com.minoto.news.fragment;

import com.minoto.news.R;
import com.minoto.news.base.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_ai)
public class AIFragment extends BaseFragment {
}
