/*
 * Adapts a list of messages to a RecyclerView, using each message's code as its view type to
 * choose the user layout or the bot layout.
 */
package com.ck.AIChatbot.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.send.Message
import com.ck.AIChatbot.R

/**
 * Shows the user's messages (code 1) and the bot's replies (code 2), each in its own item layout.
 */
class ChatMessageAdapter(private val messages: List<Message>) :
    RecyclerView.Adapter<ChatMessageAdapter.MessageHolder>() {

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both item layouts must hold a message_text view, or the !! throws.
         */
        val text: TextView = view.findViewById(R.id.message_text)!!
    }

    override fun getItemViewType(position: Int) = messages[position].code

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        // Any code other than 1, not only 2, falls to the bot layout.
        val layout = if (viewType == 1) R.layout.item_user_message else R.layout.item_bot_message
        return MessageHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        // The list is read directly, so callers must notify the adapter after changing it.
        holder.text.text = messages[position].text
    }

    override fun getItemCount() = messages.size
}
