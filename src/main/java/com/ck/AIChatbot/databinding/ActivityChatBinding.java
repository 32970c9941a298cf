/*
 * Looks up every view of the chat screen once from a freshly inflated layout and exposes the views
 * as final fields. The chat screen then reaches its input, list, token counter and buttons without
 * searching again.
 */
package com.ck.AIChatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ck.AIChatbot.R;

/**
 * The views of activity_chat, looked up once.
 */
public final class ActivityChatBinding {
    public final LinearLayout rootLayout;
    public final ImageView imageBack;
    public final TextView tvRemainingTokens;
    public final LottieAnimationView lottieTokens;
    public final ImageView voiceButton;
    public final RecyclerView chatRecyclerView;
    public final View loadingAnimation;
    public final View listeningIndicator;
    public final EditText inputMessage;
    public final ImageView btnCross;
    public final ImageView btnSpeechToText;
    public final View layoutSend;
    public final View sendBtnColor;

    private ActivityChatBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        rootLayout = (LinearLayout) root;
        // findViewById returns null for an id the layout lacks, so a field can be null even though
        // it is final.
        imageBack = root.findViewById(R.id.image_back);
        tvRemainingTokens = root.findViewById(R.id.tv_remaining_tokens);
        lottieTokens = root.findViewById(R.id.lottie_tokens);
        voiceButton = root.findViewById(R.id.voice_button);
        chatRecyclerView = root.findViewById(R.id.chat_recycler_view);
        loadingAnimation = root.findViewById(R.id.loading_animation);
        listeningIndicator = root.findViewById(R.id.listening_indicator);
        inputMessage = root.findViewById(R.id.input_message);
        btnCross = root.findViewById(R.id.btn_cross);
        btnSpeechToText = root.findViewById(R.id.btn_speech_to_text);
        layoutSend = root.findViewById(R.id.layout_send);
        sendBtnColor = root.findViewById(R.id.send_btn_color);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // Inflating without a parent leaves the root's XML layout parameters unused.
        return new ActivityChatBinding(inflater.inflate(R.layout.activity_chat, null, false));
    }

    /**
     * Returns the same object as rootLayout, the view to pass to setContentView.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
