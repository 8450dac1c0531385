/*
 * Holds one problem: a problem id, the language, crop and problem type ids it carries, a display
 * name and an image URL, all final. It is Serializable, so a whole object can be passed as a
 * fragment argument.
 */
package igkv.igkvcropdoctor.model;

import java.io.Serializable;

/** A problem of a crop, of one problem type, in one language. */
public class DB_CD__Problem implements Serializable {
    private final int problem_id;
    private final int language_id;
    private final int crop_id;
    private final int problem_type_id;
    private final String problem_name;
    private final String image_path_url;

    public DB_CD__Problem(int problem_id, int language_id, int crop_id, int problem_type_id, String problem_name,
                          String image_path_url) {
        this.problem_id = problem_id;
        this.language_id = language_id;
        this.crop_id = crop_id;
        this.problem_type_id = problem_type_id;
        // Kept exactly as given, in the language that language_id names.
        this.problem_name = problem_name;
        this.image_path_url = image_path_url;
    }

    public int get_Problem_Id() {
        return problem_id;
    }

    public int get_Language_Id() {
        return language_id;
    }

    public int get_Crop_id() {
        return crop_id;
    }

    public int get_Problem_Type_Id() {
        return problem_type_id;
    }

    public String get_Problem_Name() {
        return problem_name;
    }

    public String get_Image_Path_URL() {
        return image_path_url;
    }
}
