/*
 * Drives a chat-style list with an optional header view first, followed by question rows (bean
 * type 1) and answer rows (bean type 2) from data. View positions shift by one when a header is
 * present, through getPosition. Answer holders may run streaming requests: each bound answer is
 * recorded in a weak map, and its request is cancelled when the holder is recycled or detached, or
 * for every recorded holder through cancelAllStreamingRequests. Each answer is bound together with
 * the most recent other answer in the list.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.viewholder.AnswerViewHolder;
import com.minoto.news.adapter.viewholder.QuestionViewHolder;
import com.minoto.news.entity.BaseDialogueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class HomeDialogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Adds one to the item count and to the position offset; set together with headerView by
     * addHeaderView.
     */
    public boolean hasHeader = false;
    public List<BaseDialogueBean> data = new ArrayList<>();
    private View headerView; // 头部视图
    
    // 使用WeakHashMap来跟踪正在进行流式请求的ViewHolder
    private WeakHashMap<AnswerViewHolder, Boolean> activeAnswerHolders = new WeakHashMap<>();

    public HomeDialogueAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 reuses the single header view, so addHeaderView must have been called before
        // a header row is created.
        if (viewType == 0){
            // RecyclerView layout params give the header full width and a height that wraps its
            // content.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(headerView);
        }else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false);
            return new QuestionViewHolder(view);
        }else if (viewType == 2){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer, parent, false);
            return new AnswerViewHolder(view);
        }else {
            return new ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition) {
        if (headerView != null && viewPosition == 0) {
            bindHeader();
        } else {
            if (getItemViewType(viewPosition) == 1) {
                bindQuestion((QuestionViewHolder) holder, data.get(getPosition(viewPosition)).getText());
            } else if (getItemViewType(viewPosition) == 2) {
                AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
                // 将holder添加到活跃列表中
                activeAnswerHolders.put(answerHolder, true);
                BaseDialogueBean baseDialogueBean = data.get(getPosition(viewPosition));
                // The view position is converted to a data index first; with a header, view
                // position 3 reads data index 2.
                BaseDialogueBean lastAnswerBean = findLastAnswer(getPosition(viewPosition));
                bindAnswer(answerHolder, baseDialogueBean.getText(), baseDialogueBean, lastAnswerBean);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling cancels the holder's stream and removes it from the map before the holder is
        // bound to a different answer.
        if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
            // 取消流式请求
            answerHolder.cancelStreamingRequest();
            // 从活跃列表中移除
            activeAnswerHolders.remove(answerHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // 当View从Window分离时，也取消流式请求
        if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
            answerHolder.cancelStreamingRequest();
        }
    }

    /**
     * 清理所有正在进行的流式请求
     */
    public void cancelAllStreamingRequests() {
        // Cancels every holder still in the map, then empties it, so a second call does nothing
        // until answers are bound again.
        for (AnswerViewHolder holder : activeAnswerHolders.keySet()) {
            holder.cancelStreamingRequest();
        }
        activeAnswerHolders.clear();
    }

    /**
     * Takes an index in data, not a view position.
     */
    private BaseDialogueBean findLastAnswer( int dataPosition){
        // Scans from the end so the latest answer wins and skips the entry being bound: for data
        // [Q, A, Q, A], binding index 3 returns index 1 and binding index 1 returns index 3; null
        // when no other answer exists.
        for (int i = data.size()-1; i >= 0; i--) {
            if (2 == data.get(i).getType() && i != dataPosition){
                return data.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With a header and three beans this returns 4.
        return data.size() + (hasHeader ? 1 : 0);
    }

    /**
     * Sets the flag and the view together: getPosition and getItemCount read hasHeader while
     * getItemViewType reads headerView, so a header is consistent only when added through here.
     */
    public void addHeaderView(View view) {
        hasHeader = true;
        headerView = view;
    }

    private void bindHeader() {
        // TODO 头部视图设置
    }

    // Method to bind data to the QuestionViewHolder
    private void bindQuestion(QuestionViewHolder holder, String text) {
        holder.bind(text);
    }

    // Method to bind data to the AnswerViewHolder
    private void bindAnswer(AnswerViewHolder holder, String text, BaseDialogueBean baseDialogueBean, BaseDialogueBean  lastBaseDialogueBean) {
        holder.bind(text, baseDialogueBean, lastBaseDialogueBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int viewPosition) {
        // Beans with a type other than 1 or 2, and indexes outside data, map to -1.
        if (headerView != null && viewPosition == 0) {
            return 0;
        } else {
            int dataPosition = getPosition(viewPosition);
            if (dataPosition >= 0 && dataPosition < data.size()) {
                if (data.get(dataPosition).getType() == 1) {
                    return 1;
                } else if (data.get(dataPosition).getType() == 2) {
                    return 2;
                }
            }
            return -1; // Return a default view type if data is invalid
        }
    }

    public int getPosition(int itemViewPosition) {
        // With a header, view position 1 is data index 0; without one the two match.
        return itemViewPosition - (hasHeader ? 1 : 0);
    }

    public void setData(List<BaseDialogueBean> data) {
        // Keeps the caller's list object itself, so later edits to that list appear after the next
        // notify call.
        this.data = data;
        notifyDataSetChanged();
    }

}
