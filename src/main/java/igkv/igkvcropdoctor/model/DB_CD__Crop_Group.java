/*
 * Holds a crop group's id, name and image path, all final and set in the constructor. It is
 * Serializable, so it can be put into a Bundle as a fragment argument.
 */
package igkv.igkvcropdoctor.model;

import java.io.Serializable;

/** A crop group (cereals, pulses, vegetables ...). */
public class DB_CD__Crop_Group implements Serializable {
    private final int crop_group_id;
    private final String name;
    private final String image_path;

    public DB_CD__Crop_Group(int crop_group_id, String name, String image_path) {
        this.crop_group_id = crop_group_id;
        this.name = name;
        this.image_path = image_path;
    }

    public int getCrop_Group_id() {
        return crop_group_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_Path() {
        return image_path;
    }
}
