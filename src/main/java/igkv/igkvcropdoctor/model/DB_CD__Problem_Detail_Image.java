/*
 * Holds one problem image, tied to a problem id, a problem detail id and a crop id, with every
 * field final. It keeps two references, image_path and image_path_url, plus an insert timestamp
 * and a base_on_crop_yn flag, all stored as given with no parsing or checks.
 */
package igkv.igkvcropdoctor.model;

import java.io.Serializable;

/** One image of a problem on a crop: its server URL and the local file it is kept in. */
public class DB_CD__Problem_Detail_Image implements Serializable {
    private final int problem_id;
    private final int problem_detail_id;
    private final String image_path;
    private final String insertDateTime;
    private final int crop_id;
    /**
     * A yes/no flag kept as a String, not a boolean; callers must compare its text themselves.
     */
    private final String base_on_crop_yn;
    private final String image_path_url;

    public DB_CD__Problem_Detail_Image(int problem_id, int problem_detail_id, String image_path, String insertDateTime,
                                       int crop_id, String base_on_crop_yn, String image_path_url) {
        this.problem_id = problem_id;
        this.problem_detail_id = problem_detail_id;
        this.image_path = image_path;
        this.insertDateTime = insertDateTime;
        this.crop_id = crop_id;
        this.base_on_crop_yn = base_on_crop_yn;
        this.image_path_url = image_path_url;
    }

    public int get_Problem_Id() {
        return problem_id;
    }

    public int get_Problem_Detail_Id() {
        return problem_detail_id;
    }

    public String get_Image_Path() {
        return image_path;
    }

    public String get_Insert_Date_Time() {
        return insertDateTime;
    }

    public int get_Crop_id() {
        return crop_id;
    }

    public String get_Base_On_Crop_Yn() {
        return base_on_crop_yn;
    }

    public String get_Image_Path_URL() {
        return image_path_url;
    }
}
