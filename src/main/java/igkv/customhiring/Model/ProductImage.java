package igkv.customhiring.Model;

import java.io.Serializable;

public class ProductImage implements Serializable {
    public String url;

    public ProductImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
