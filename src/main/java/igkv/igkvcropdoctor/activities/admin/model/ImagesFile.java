/*
 * Holds one image entry as public fields with getters and setters: file path, file name, a URI
 * kept as a String, and the addMore flag. Because it is Serializable, it can be put into a Bundle
 * or an Intent extra.
 */
package igkv.igkvcropdoctor.activities.admin.model;

import java.io.Serializable;

public class ImagesFile implements Serializable {
    /**
     * The uri argument is stored in imageUri.
     */
    public ImagesFile(String file_path, String file_name, String uri, boolean addMore) {
        this.file_path = file_path;
        this.file_name = file_name;
        this.imageUri = uri;
        this.addMore = addMore;
    }

    public String file_path;
    public String file_name;
    public String imageUri;

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public boolean addMore;

    public boolean isAddMore() {
        return addMore;
    }

    public void setAddMore(boolean addMore) {
        this.addMore = addMore;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
