package igkv.ehaat.Model;

import java.io.Serializable;

/** An image's address; Serializable because lists of them travel in a Bundle. */
public class ProductImage implements Serializable {
    public String url;

    public ProductImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
