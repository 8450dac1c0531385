package igkv.customhiring.Chat;

/** A chat message's state, as the server's Send_Status gives it. */
public enum Chat_Status {
    SENT, DELIVERED, SEEN
}
