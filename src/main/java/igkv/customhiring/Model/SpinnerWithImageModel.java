/*
 * toString returns the title, so an adapter that falls back to toString, as ArrayAdapter does,
 * shows the title while value carries the id.
 */
package igkv.customhiring.Model;

/** A spinner choice with its id (value) and an image. */
public class SpinnerWithImageModel {
    public String title, value, imageUrl;

    public SpinnerWithImageModel(String title, String value, String imageUrl) {
        this.title = title;
        this.value = value;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return title;
    }
}
