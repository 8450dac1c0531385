package igkv.customhiring.Model;

/** Custom Hiring's name for the e-Haat photo-to-upload of the same name. */
public class UploadedProductPhoto extends igkv.ehaat.Model.UploadedProductPhoto {
    public UploadedProductPhoto(int id, String photoUrl, String photoData) {
        super(id, photoUrl, photoData);
    }
}
