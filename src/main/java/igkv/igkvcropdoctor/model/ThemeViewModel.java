package igkv.igkvcropdoctor.model;

/** A colour theme offered in the theme picker, shown by its image. */
public class ThemeViewModel {
    private final int image;

    public ThemeViewModel(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
