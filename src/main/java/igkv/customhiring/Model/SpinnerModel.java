package igkv.customhiring.Model;

/** A choice of a spinner or option list: the text shown (item) and the id sent (value). */
public class SpinnerModel {
    public String item;
    public String value;

    public SpinnerModel(String item, String value) {
        this.item = item;
        this.value = value;
    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return value;
    }

    @Override
    public String toString() {
        return item;
    }
}
