/*
 * Holds one question row of the dialogue RecyclerView and sets the question text into its tv_ask
 * view on each bind.
 */
package com.minoto.news.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;

/**
 * Question bubble of the AI dialogue list.
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvAsk;

    public QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        tvAsk = itemView.findViewById(R.id.tv_ask);
    }

    public void bind(String text) {
        tvAsk.setText(text);
    }
}
