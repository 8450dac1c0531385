package igkv.customhiring.Chat.Model;

import igkv.customhiring.Chat.Chat_Status;

public class ChatMessage {
    public Chat_Status messageStatus;
    public String messageText, sender_name, messageTime;
    /** 0 for the farmer's own message, 1 for the other farmer's. */
    public int isSelf;

    public Chat_Status getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Chat_Status messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
