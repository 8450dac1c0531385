package igkv.customhiring.Model;

/** A photo picked for upload: its place on the phone and its JPEG in Base64. */
public class UploadedProductPhoto {
    public int id;
    public String photoUrl, photoData;

    public UploadedProductPhoto(int id, String photoUrl, String photoData) {
        this.id = id;
        this.photoUrl = photoUrl;
        this.photoData = photoData;
    }

    public int getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoDataFromAddapter() {
        return photoData;
    }
}
