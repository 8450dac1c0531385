/*
 * Holds a crop record whose fields are all final and set in the constructor. It is Serializable,
 * so it can travel in a Bundle, as CalleVioListFragment reads it from its "crop_Obj" argument.
 */
package igkv.igkvcropdoctor.model;

import java.io.Serializable;

/** A crop of a crop group, as the crop list gives it. */
public class DB_CD__Crop implements Serializable {
    private final int crop_id;
    private final int crop_group_id;
    private final String crop_name;
    private final String image_path;

    public DB_CD__Crop(int crop_id, int crop_group_id, String crop_name, String image_path) {
        this.crop_id = crop_id;
        this.crop_group_id = crop_group_id;
        this.crop_name = crop_name;
        this.image_path = image_path;
    }

    public int getCrop_id() {
        return crop_id;
    }

    /**
     * Supplies the crop group id sent to the variety list request and copied into each CalleVio
     * built there.
     */
    public int getCrop_Group_id() {
        return crop_group_id;
    }

    public String getCrop_Name() {
        return crop_name;
    }

    public String getImage_Path() {
        return image_path;
    }
}
