/* Stand-in server endpoints (see StubServer): Custom Hiring chat. */
package igkv.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static igkv.stub.HiringRenterEndpoints.SERVICE;
import static igkv.stub.HiringRenterEndpoints.ad;
import static igkv.stub.HiringRenterEndpoints.first;
import static igkv.stub.HiringRenterEndpoints.list;
import static igkv.stub.HiringRenterEndpoints.photo;
import static igkv.stub.HiringRenterEndpoints.profile;
import static igkv.stub.HiringRenterEndpoints.response;
import static igkv.stub.HiringRenterEndpoints.rows;
import static igkv.stub.HiringRenterEndpoints.str;
import static igkv.stub.HiringRenterEndpoints.today;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

/** A chat is between the farmer who asks about a machine (Farmer1_ID) and its owner (Farmer2_ID). */
public class ChatEndpoints {
    public static void register(StubServer s) {
        s.on(SERVICE + "getChatRecieverDetails", r -> {
            Map<String, Object> ad = ad(s, r.param("product_id"));
            if (ad == null) {
                return map("ChatID", list(map()), "Response", list(map()));
            }
            String owner = str(ad.get("Farmer_Reg_Id"));
            boolean asOwner = !r.param("farmer2").isEmpty();
            String renter = asOwner ? r.param("farmer2") : r.param("sender_id");
            Map<String, Object> chat = first(s.select("HiringChat", c -> is(c, "Live_Ad_Id", r.param("product_id")) && is(c, "Farmer1_ID", renter)));
            if (chat == null) {
                chat = s.insert("HiringChat", "Chat_ID", map("Live_Ad_Id", ad.get("Live_Ad_Id"), "Farmer1_ID", renter, "Farmer2_ID", owner, "Created_Date", today()));
            }
            seen(s, chat, r.param("sender_id"));
            return map("ChatID", list(map("Chat_ID", str(chat.get("Chat_ID")))), "Response", list(receiver(s, ad, asOwner ? renter : owner)));
        });
        s.on(SERVICE + "getRecieverDetailsByChatID", r -> {
            Map<String, Object> chat = first(s.select("HiringChat", c -> is(c, "Chat_ID", r.param("chat_id"))));
            if (chat == null) {
                return map("ChatDetail", list(map()), "Response", list(map()));
            }
            seen(s, chat, r.param("farmer_id"));
            String other = is(chat, "Farmer1_ID", r.param("farmer_id")) ? str(chat.get("Farmer2_ID")) : str(chat.get("Farmer1_ID"));
            return map("ChatDetail", list(map("Farmer1_ID", str(chat.get("Farmer1_ID")), "Farmer2_ID", str(chat.get("Farmer2_ID")))),
                    "Response", list(receiver(s, ad(s, str(chat.get("Live_Ad_Id"))), other)));
        });
        s.on(SERVICE + "saveSendNewMessage", r -> {
            Map<String, Object> chat = first(s.select("HiringChat", c -> is(c, "Chat_ID", r.param("chat_id"))
                    && (is(c, "Farmer1_ID", r.param("sender_id")) || is(c, "Farmer2_ID", r.param("sender_id")))));
            if (chat == null || r.param("message_text").trim().isEmpty()) {
                return response("0", "Not sent");
            }
            s.insert("HiringMessage", "Message_ID", map("Chat_ID", chat.get("Chat_ID"), "Sender_ID", r.param("sender_id"), "Receiver_ID", r.param("reciever_id"),
                    "Message_Text", r.param("message_text"), "Send_Status", "SENT", "Message_Date", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date())));
            return response("1", "Sent");
        });
        s.on(SERVICE + "getConversation", r -> map("Conversation", rows(s.select("HiringMessage", m -> is(m, "Chat_ID", r.param("chat_id"))), m -> map(
                "Message_ID", str(m.get("Message_ID")), "Message_Text", m.get("Message_Text"), "Sender_ID", m.get("Sender_ID"),
                "Send_Status", m.get("Send_Status"), "Message_Date", m.get("Message_Date")))));
    }

    /** The farmer who opens the chat has now seen the messages sent to them. */
    static void seen(StubServer s, Map<String, Object> chat, String farmerId) {
        for (Map<String, Object> m : s.select("HiringMessage", m -> is(m, "Chat_ID", str(chat.get("Chat_ID"))) && !is(m, "Sender_ID", farmerId))) {
            m.put("Send_Status", "SEEN");
        }
    }

    static Map<String, Object> receiver(StubServer s, Map<String, Object> ad, String farmerId) {
        Map<String, Object> r = profile(s, farmerId);
        r.put("Product_Title", ad.get("Product_Title"));
        r.put("image_path", photo(ad));
        r.put("price", "₹ " + ad.get("Display_Price") + " " + ad.get("Display_Unit"));
        return r;
    }
}
