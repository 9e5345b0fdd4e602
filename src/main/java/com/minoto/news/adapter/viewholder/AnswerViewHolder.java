package com.minoto.news.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.BaseDialogueBean;
import com.minoto.news.http.CommonParams;
import com.minoto.news.http.HttpHelper;
import com.minoto.news.http.UrlApi;
import com.minoto.news.util.TextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import de.greenrobot.event.EventBus;
import io.noties.markwon.Markwon;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

/**
 * Answer bubble of the AI dialogue list. bind() asks UrlApi.ASK with the question text and shows
 * the answer as Markdown while it streams in.
 * <p>
 * Request: POST /v1/chat/ask/ (CommonParams headers), JSON body {"question": text,
 * "conversation_id": id}; the id is this line's, else the previous answer's, and is left out when
 * there is none. Reply: server-sent events, one "data: {json}" line per chunk, where "content" is
 * the next piece of the answer and "conversation_id" (if present) is kept on the line for the next
 * question; "data: [DONE]" or the end of the stream finishes it.
 */
public class AnswerViewHolder extends RecyclerView.ViewHolder {

    // Finished answers per dialogue line, so a rebound row shows its answer instead of asking again.
    private static final Map<BaseDialogueBean, String> ANSWERS =
            Collections.synchronizedMap(new WeakHashMap<BaseDialogueBean, String>());

    private final TextView tvAnswer;
    private final Markwon markwon;
    private StreamTask streamTask;

    public AnswerViewHolder(@NonNull View itemView) {
        super(itemView);
        tvAnswer = itemView.findViewById(R.id.tv_answer);
        markwon = Markwon.create(itemView.getContext());
    }

    public void bind(String text, BaseDialogueBean current, BaseDialogueBean previous) {
        cancelStreamingRequest();
        String answer = ANSWERS.get(current);
        if (answer != null) {
            markwon.setMarkdown(tvAnswer, answer);
            return;
        }
        tvAnswer.setText("");
        String conversationId = current.getConversation_id();
        if (TextUtil.isEmpty(conversationId) && previous != null) {
            conversationId = previous.getConversation_id();
        }
        RequestParams params = new CommonParams(UrlApi.getUrl(UrlApi.ASK));
        params.setMethod(HttpMethod.POST);
        // Chunks can be far apart while the answer is generated.
        params.setReadTimeout(60 * 1000);
        params.setHostnameVerifier(HttpHelper.getHostnameVerifier(params.getUri()));
        try {
            JSONObject json = new JSONObject();
            json.put("question", text);
            if (!TextUtil.isEmpty(conversationId)) {
                json.put("conversation_id", conversationId);
            }
            params.setRequestBody(new StringBody(json.toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        streamTask = new StreamTask(current, params);
        new Thread(streamTask).start();
    }

    /**
     * Stops the running stream, if any; nothing it still receives reaches the view.
     */
    public void cancelStreamingRequest() {
        if (streamTask != null) {
            streamTask.cancel();
            streamTask = null;
        }
    }

    private void show(final StreamTask task, final String markdown) {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                markwon.setMarkdown(tvAnswer, markdown);
                EventBus.getDefault().post(new EventType(EventType.EVENT_RV_SCROLL));
            }
        });
    }

    private class StreamTask implements Runnable {
        private final BaseDialogueBean bean;
        private final RequestParams params;
        private volatile boolean cancelled;
        private volatile UriRequest request;

        StreamTask(BaseDialogueBean bean, RequestParams params) {
            this.bean = bean;
            this.params = params;
        }

        void cancel() {
            cancelled = true;
            close();
        }

        private void close() {
            UriRequest r = request;
            if (r != null) {
                try {
                    r.close();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void run() {
            StringBuilder answer = new StringBuilder();
            try {
                request = UriRequestFactory.getUriRequest(params, String.class);
                if (cancelled) {
                    return;
                }
                request.sendRequest();
                BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8"));
                String line;
                while (!cancelled && (line = reader.readLine()) != null) {
                    if (!line.startsWith("data:")) {
                        continue;
                    }
                    String data = line.substring(5).trim();
                    if ("[DONE]".equals(data)) {
                        break;
                    }
                    JSONObject chunk = new JSONObject(data);
                    String conversationId = chunk.optString("conversation_id");
                    if (!TextUtil.isEmpty(conversationId)) {
                        bean.setConversation_id(conversationId);
                    }
                    answer.append(chunk.optString("content"));
                    show(this, answer.toString());
                }
                if (!cancelled) {
                    ANSWERS.put(bean, answer.toString());
                }
            } catch (Throwable e) {
                if (!cancelled && answer.length() == 0) {
                    show(this, tvAnswer.getContext().getString(R.string.common_net_error));
                }
            } finally {
                close();
            }
        }
    }
}
