/*
 * Shows the fragment_wallet layout and nothing more, inflating it with attachToRoot false so that
 * the fragment manager attaches it to the container.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.minoto.news.R;

public class WalletFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }
}
