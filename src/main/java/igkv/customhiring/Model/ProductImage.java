package igkv.customhiring.Model;

/** Custom Hiring's name for the e-Haat product photo of the same name. */
public class ProductImage extends igkv.ehaat.Model.ProductImage {
    public ProductImage(String url) {
        super(url);
    }
}
