package igkv.customhiring.Chat.Model;

/** A ready message: its short title on the chip and the text it sends. */
public class PresetText {
    public int id;
    public String title, message;

    public PresetText(int id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }
}
